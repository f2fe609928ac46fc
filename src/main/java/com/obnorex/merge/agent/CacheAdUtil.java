/*
 * AgentBridge drives an implementation in this order: init with the whole config, cache calls with
 * one kind's object (codeId, adSid), then has and show calls from the host. The try-cache flag is
 * one per adapter, not per kind: AgentBridge sets it on the first retry of a failed load, refuses
 * a second retry while it is set, and resetTryCache clears it.
 */
package com.obnorex.merge.agent;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;

import org.json.JSONObject;

/**
 * What every ad adapter does for the SDK: caches and shows each kind of ad, and keeps the
 * try-cache and try-show flags that AgentBridge reads.
 */
public interface CacheAdUtil {
    void init(JSONObject jsonObject);

    void cacheInterstitialAd(JSONObject jsonObject);

    boolean hasInterstitialCache();

    void showInterstitial(String positionName, InterstitialCallback callback);

    void cacheRewardVideo(JSONObject jsonObject);

    boolean hasRewardVideoCache();

    void showRewardVideo(String positionName, RewardVideoCallback callback);

    void cacheBanner(JSONObject jsonObject);

    boolean hasBannerCache();

    void showBanner(JSONObject jsonObject, ViewGroup adContainer, FrameLayout msg);

    void cacheMessageAd(JSONObject jsonObject);

    boolean hasMessageCache();

    void destroyMessageAd();

    void destroyBanner();

    void showMessageAd(JSONObject jsonObject, FrameLayout msg, MessageCallback callback);

    void showSplash(JSONObject jsonObject);

    boolean getTryCache();

    void setTryCache(boolean isTry);

    boolean getTryShow();

    void setTryShow(boolean isTry);
}
