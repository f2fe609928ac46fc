package com.obnorex.merge.agent;

import android.app.Activity;

import com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKHalfUtil;
import com.obnorex.merge.agent.csjmsdk.util.UIUtils;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The start of the SDK and what the adapters report back to it. The config names the app id and,
 * for each ad kind to cache ("Interstitial", "Msg"), its code id and ad sid.
 */
public class AgentBridge {
    private static final Map<String, CacheAdUtil> sAgents = new HashMap<>();
    private static JSONObject sConfig;

    /**
     * Keeps the host's activity, starts the adapter and caches every ad kind the config names.
     */
    public static CacheAdUtil init(Activity activity, JSONObject config) {
        SdkInfo.setActivity(activity);
        SdkInfo.setMessageAdWidth(UIUtils.getScreenWidthDp(activity));
        sConfig = config;
        CacheAdUtil agent = new CacheCSJMSDKHalfUtil();
        sAgents.put("CSJMSDKHalf", agent);
        agent.init(config);
        cacheAd();
        return agent;
    }

    public static void cacheAd() {
        for (CacheAdUtil agent : sAgents.values()) {
            cacheAd(agent, "Interstitial");
            cacheAd(agent, "Msg");
        }
    }

    /**
     * A load of this kind failed: it is cached once more, unless the last try failed too.
     */
    public static void cacheAd(String agentName, String adType) {
        CacheAdUtil agent = sAgents.get(agentName);
        if (agent.getTryCache()) {
            LogInfo.error(agentName + " " + adType + " failed again, no more tries");
            return;
        }
        agent.setTryCache(true);
        cacheAd(agent, adType);
    }

    public static void resetTryCache(String agentName, String adType) {
        sAgents.get(agentName).setTryCache(false);
    }

    public static void adClose(String adType) {
        LogInfo.info("adClose " + adType);
    }

    private static void cacheAd(CacheAdUtil agent, String adType) {
        JSONObject adConfig = sConfig.optJSONObject(adType);
        if (adConfig == null) {
            return;
        }
        if ("Interstitial".equals(adType)) {
            agent.cacheInterstitialAd(adConfig);
        } else if ("Msg".equals(adType)) {
            agent.cacheMessageAd(adConfig);
        }
    }
}
