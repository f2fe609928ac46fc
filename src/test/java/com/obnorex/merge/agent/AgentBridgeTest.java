package com.obnorex.merge.agent;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bytedance.msdk.api.TTMediationAdSdk;
import com.obnorex.merge.agent.csjmsdk.CacheCSJMSDKHalfUtil;
import com.obnorex.merge.util.SdkInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start, in a JVM of its own (surefire forks one a test class): only here is the network not
 * started yet.
 */
@RunWith(RobolectricTestRunner.class)
public class AgentBridgeTest {

    @Test
    public void startCachesEveryKindOnceTheNetworkConfigArrives() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        JSONObject interstitial = new JSONObject().put("codeId", "901").put("adSid", "int_sid");
        TTMediationAdSdk.serveAd("901", new JSONObject().put("title", "I"));
        TTMediationAdSdk.serveAd("902", new JSONObject().put("imageMode", 2));

        // before the start a cache call loads nothing, so the one interstitial stays for the start
        new CacheCSJMSDKHalfUtil().cacheInterstitialAd(interstitial);

        CacheAdUtil agent = AgentBridge.init(activity, new JSONObject().put("appId", "5000001")
                .put("Interstitial", interstitial).put("Msg", new JSONObject().put("codeId", "902")));
        assertSame(activity, SdkInfo.getActivity());
        assertFalse(TTMediationAdSdk.configLoadSuccess());

        // the network's config arrives, then the loads it waited for
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(agent.hasInterstitialCache());
        assertTrue(agent.hasMessageCache());
    }
}
