// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api.nativeAd;

import android.content.Context;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads the feed ads of a code id, up to the slot's ad count.
 */
public class TTUnifiedNativeAd {
    private final String mCodeId;

    public TTUnifiedNativeAd(Context context, String codeId) {
        mCodeId = codeId;
    }

    public void loadAd(AdSlot adSlot, TTNativeAdLoadCallback callback) {
        List<TTNativeAd> ads = new ArrayList<>();
        for (JSONObject ad : TTMediationAdSdk.takeAds(mCodeId, adSlot.getAdCount())) {
            ads.add(new TTNativeAd(ad));
        }
        TTMediationAdSdk.post(() -> {
            if (ads.isEmpty()) {
                callback.onAdLoadedFial(new AdError(1, "no fill"));
            } else {
                callback.onAdLoaded(ads);
            }
        });
    }
}
