// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api.interstitial;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.TTMediationAdSdk;

import java.util.List;

import org.json.JSONObject;

/**
 * One interstitial of a code id: ready once loaded, until it is shown as a plain dialog.
 */
public class TTInterstitialAd {
    private final String mCodeId;
    private JSONObject mAd;
    private TTInterstitialAdListener mListener;

    public TTInterstitialAd(Activity activity, String codeId) {
        mCodeId = codeId;
    }

    public void loadAd(AdSlot adSlot, TTInterstitialAdLoadCallback callback) {
        List<JSONObject> ads = TTMediationAdSdk.takeAds(mCodeId, 1);
        TTMediationAdSdk.post(() -> {
            if (ads.isEmpty()) {
                callback.onInterstitialLoadFail(new AdError(1, "no fill"));
            } else {
                mAd = ads.get(0);
                callback.onInterstitialLoad();
            }
        });
    }

    public boolean isReady() {
        return mAd != null;
    }

    public void setTTAdInterstitialListener(TTInterstitialAdListener listener) {
        mListener = listener;
    }

    /**
     * Shows the ad's title in a dialog: a tap on it is a click, dismissing it closes the ad.
     */
    public void showAd(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(mAd.optString("title"));
        view.setPadding(48, 48, 48, 48);
        view.setOnClickListener(v -> mListener.onInterstitialAdClick());
        mAd = null;
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(view);
        dialog.setOnShowListener(d -> mListener.onInterstitialShow());
        dialog.setOnDismissListener(d -> mListener.onInterstitialClosed());
        dialog.show();
    }
}
