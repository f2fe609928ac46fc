// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * The start of the network. It serves only the ads handed to it with serveAd, by code id; with
 * none, a load answers "no fill". Its config and every load's answer come later on the main
 * looper.
 */
public class TTMediationAdSdk {
    private static boolean sConfigLoaded;
    private static final List<TTSettingConfigCallback> sConfigCallbacks = new ArrayList<>();
    private static final Map<String, List<JSONObject>> sAds = new HashMap<>();

    public static void initialize(Context context, String appId) {
        post(() -> {
            sConfigLoaded = true;
            for (TTSettingConfigCallback callback : sConfigCallbacks) {
                callback.configLoad();
            }
            sConfigCallbacks.clear();
        });
    }

    public static boolean configLoadSuccess() {
        return sConfigLoaded;
    }

    public static void registerConfigCallback(TTSettingConfigCallback callback) {
        sConfigCallbacks.add(callback);
    }

    /**
     * Hands the network an ad to serve for this code id.
     */
    public static void serveAd(String codeId, JSONObject ad) {
        if (!sAds.containsKey(codeId)) {
            sAds.put(codeId, new ArrayList<>());
        }
        sAds.get(codeId).add(ad);
    }

    /**
     * Takes up to max of the ads handed in for this code id, the oldest first.
     */
    public static List<JSONObject> takeAds(String codeId, int max) {
        List<JSONObject> ads = new ArrayList<>();
        List<JSONObject> served = sAds.get(codeId);
        while (served != null && !served.isEmpty() && ads.size() < max) {
            ads.add(served.remove(0));
        }
        return ads;
    }

    public static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
