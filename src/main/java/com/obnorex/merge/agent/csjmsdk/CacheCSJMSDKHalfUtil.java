/*
 * Loads and shows interstitial and native feed ("message") ads through the mediation SDK, behind
 * the CacheAdUtil interface. Both ad kinds take the same path. A cache call stores the code id and
 * ad sid from its JSON. If the SDK config has not loaded yet, it waits for the config callback,
 * then requests the ad and reports request and fill counts to AdOperateManager; success calls
 * AgentBridge.resetTryCache and failure calls AgentBridge.cacheAd with this network's name. A show
 * call consumes the cached ad: the interstitial is shown by the SDK, while a feed ad is inflated
 * into a layout chosen by its image mode, bound by bindData and added to the caller's container.
 * init must run first, because both cache methods return early until TTAdManagerHolder reports it
 * has been initialised.
 */
package com.obnorex.merge.agent.csjmsdk;

import android.content.Context;
import android.graphics.Point;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.AdSlot;
import com.bytedance.msdk.api.AdmobNativeAdOptions;
import com.bytedance.msdk.api.TTDislikeCallback;
import com.bytedance.msdk.api.TTMediationAdSdk;
import com.bytedance.msdk.api.TTSettingConfigCallback;
import com.bytedance.msdk.api.TTVideoOption;
import com.bytedance.msdk.api.interstitial.TTInterstitialAd;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdListener;
import com.bytedance.msdk.api.interstitial.TTInterstitialAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeAd;
import com.bytedance.msdk.api.nativeAd.TTNativeAdListener;
import com.bytedance.msdk.api.nativeAd.TTNativeAdLoadCallback;
import com.bytedance.msdk.api.nativeAd.TTNativeExpressAdListener;
import com.bytedance.msdk.api.nativeAd.TTUnifiedNativeAd;
import com.bytedance.msdk.api.nativeAd.TTVideoListener;
import com.bytedance.msdk.api.nativeAd.TTViewBinder;
import com.minigame.lib_csjmsdk.R;
import com.obnorex.merge.InterstitialCallback;
import com.obnorex.merge.MessageCallback;
import com.obnorex.merge.RewardVideoCallback;
import com.obnorex.merge.agent.AgentBridge;
import com.obnorex.merge.agent.CacheAdUtil;
import com.obnorex.merge.agent.csjmsdk.util.TTAdManagerHolder;
import com.obnorex.merge.agent.csjmsdk.util.UIUtils;
import com.obnorex.merge.agent.csjmsdk.util.VideoOptionUtil;
import com.obnorex.merge.manager.AdOperateManager;
import com.obnorex.merge.util.LogInfo;
import com.obnorex.merge.util.SdkInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * One instance holds at most one interstitial and one queue of feed ads at a time, so each new
 * cache call replaces the ad objects from the previous one.
 */
public class CacheCSJMSDKHalfUtil implements CacheAdUtil {

    /**
     * Feed ad loader; loadListAd creates a new one for every request.
     */
    private TTUnifiedNativeAd mTTAdNative;
    /**
     * Container from the last showMessageAd call, kept so the dislike click set up in bindData can
     * empty it later.
     */
    FrameLayout mMessageContainer;

    /**
     * Interstitial from the latest loadInteractionAd call; an earlier instance is dropped when a
     * new load starts.
     */
    private TTInterstitialAd mInterstitialAd;
    /**
     * Set true only in onInterstitialLoad, and cleared on load failure and just before showing.
     * Together with isReady it decides whether showInterstitial may show, so each loaded
     * interstitial is shown at most once.
     */
    private boolean isLoadSuccess;
    /**
     * Read from the cache JSON with optString, so a missing key gives an empty string rather than
     * null.
     */
    private String mInterstitialCodeId;
    /**
     * Code id for feed ad requests; loadListAd reads it when it runs, which can be after the
     * config callback fires.
     */
    private String mMessageCodeId;
    /**
     * Sid used as the key for request, fill, show and click counts of interstitials in
     * AdOperateManager.
     */
    private String mAdSid;
    /**
     * Sid used as the key for request, fill, show and click counts of feed ads.
     */
    private String mMessageAdSid;
    /**
     * Only stored and returned through setTryCache and getTryCache; nothing else in this class
     * reads it.
     */
    private boolean mTryCache;
    /**
     * Only stored and returned through setTryShow and getTryShow.
     */
    private boolean mTryShow;
    /**
     * Position passed to showInterstitial, used as the show and click count label in
     * interstitialListener.
     */
    private String mPositionName;
    /**
     * Position read from the showMessageAd JSON, used by mTTNativeAdListener when it counts shows
     * and clicks.
     */
    private String mMessagePositionName;

    @Override
    public void init(JSONObject jsonObject) {
        // optString yields an empty string if "appId" is absent, and that value is passed on
        // unchanged.
        String appId = jsonObject.optString("appId");
        // Initialises with the current activity from SdkInfo, so an activity must be available
        // when init runs.
        TTAdManagerHolder.init(SdkInfo.getActivity(),appId);
    }

    @Override
    public void cacheInterstitialAd(JSONObject jsonObject) {
        // Before initialisation the call returns without loading or reporting to AgentBridge, so
        // no retry is set up from here.
        if (!TTAdManagerHolder.hasInit()) {
            return;
        }
        // Stored before loading because loadInteractionAd reads the fields, either right away or
        // later from the config callback.
        mInterstitialCodeId = jsonObject.optString("codeId");
        mAdSid = jsonObject.optString("adSid");
        loadInterstitialWithCallback();
    }

    /**
     * Set by showInterstitial and read by interstitialListener; it stays null until the first show
     * call.
     */
    private InterstitialCallback interstitialCallback;

    private void loadInterstitialWithCallback() {
        // With the config already loaded the ad is requested at once; otherwise
        // mSettingConfigCallback is registered and requests it in configLoad.
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load half ad 当前config配置存在，直接加载广告");
            loadInteractionAd();
        } else {
            LogInfo.info("load half ad 当前config配置不存在，正在请求config配置....");
            //注册配置请求监听
            TTMediationAdSdk.registerConfigCallback(mSettingConfigCallback);
        }
    }

    private void loadInteractionAd() {
        // A fresh interstitial object is built for every request, using the code id stored at the
        // time this method runs.
        mInterstitialAd = new TTInterstitialAd(SdkInfo.getActivity(), mInterstitialCodeId);
        // Style type 1 and a 300 by 300 image size are passed to the SDK as they are.
        AdSlot adSlot = new AdSlot.Builder()
                .setAdStyleType(1)
                .setImageAdSize(300, 300)
                .build();
        mInterstitialAd.loadAd(adSlot, new TTInterstitialAdLoadCallback() {
            @Override
            public void onInterstitialLoadFail(AdError error) {
                // Clearing the flag makes hasInterstitialCache return false until a later load
                // succeeds; AgentBridge is then told which network and ad type failed.
                isLoadSuccess = false;
                AgentBridge.cacheAd("CSJMSDKHalf","Interstitial");
                LogInfo.info("load interaction ad error : " + error.code + ", " + error.message);
            }

            @Override
            public void onInterstitialLoad() {
                // Set before the fill report so hasInterstitialCache can return true as soon as
                // isReady does.
                isLoadSuccess = true;
                //填充数上报
                AdOperateManager.getInstance().countFill(mAdSid);
                // A successful load resets the retry state kept by AgentBridge for this network
                // and ad type.
                AgentBridge.resetTryCache("CSJMSDKHalf","Interstitial");
                LogInfo.info("load interaction ad success ! ");
            }

        });
        // Counted right after loadAd is issued, without waiting for a callback, so each request
        // counts whether it fills or fails.
        AdOperateManager.getInstance().countRequest(mAdSid);
    }

    /**
     * 插屏广告配置加载回调
     **/
    private TTSettingConfigCallback mSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            //配置加载完成的回调，二次调用loadInteractionAd请求广告
            LogInfo.info("load half ad 在config 回调中加载广告");
            // Runs only after registerConfigCallback, and reads mInterstitialCodeId and mAdSid as
            // they are when the config arrives.
            loadInteractionAd();
        }
    };

    @Override
    public boolean hasInterstitialCache() {
        // All three checks must hold: the load callback succeeded, an ad object exists, and the
        // SDK reports it ready.
        if (isLoadSuccess && mInterstitialAd!=null && mInterstitialAd.isReady()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showInterstitial(String positionName, InterstitialCallback callback) {
        // Position and callback are stored even when nothing is ready; in that case the callback
        // is never invoked by this call.
        mPositionName = positionName;
        interstitialCallback = callback;
        if (isLoadSuccess && mInterstitialAd!=null && mInterstitialAd.isReady()) {
            // Cleared before showAd so a second call cannot show the same ad again; a new load is
            // needed first.
            isLoadSuccess = false;
            // The listener is attached right before showing so show, click and close events reach
            // the callback stored above.
            mInterstitialAd.setTTAdInterstitialListener(interstitialListener);
            mInterstitialAd.showAd(SdkInfo.getActivity());
        }
    }

    /**
     * Reward video ads are not loaded by this class.
     */
    @Override
    public void cacheRewardVideo(JSONObject jsonObject) {

    }

    @Override
    public boolean hasRewardVideoCache() {
        // Always false, matching cacheRewardVideo, which loads nothing.
        return false;
    }

    /**
     * Does nothing, so the reward callback is never invoked here.
     */
    @Override
    public void showRewardVideo(String positionName, RewardVideoCallback callback) {

    }

    /**
     * 插屏广告的交互回调
     **/
    TTInterstitialAdListener interstitialListener = new TTInterstitialAdListener() {
        // Counts the show under the current position and sid, then forwards the event if a
        // callback was given.
        @Override
        public void onInterstitialShow() {
            LogInfo.info("插屏广告展示");
            AdOperateManager.getInstance().countShow(mPositionName,mAdSid);
            if (interstitialCallback != null) {
                interstitialCallback.onAdShow();
            }
        }

        @Override
        public void onInterstitialAdClick() {
            LogInfo.info("插屏广告被点击");
            AdOperateManager.getInstance().countClick(mPositionName,mAdSid);
            if (interstitialCallback != null) {
                interstitialCallback.onAdClicked();
            }
        }

        @Override
        public void onInterstitialClosed() {
            LogInfo.info("插屏广告关闭");
            if (interstitialCallback != null) {
                interstitialCallback.onAdClosed();
            }
            AgentBridge.cacheAd();
            AgentBridge.adClose("Interstitial");
        }

        @Override
        public void onAdOpened() {
            LogInfo.info("插屏 onAdOpened");
        }

        @Override
        public void onAdLeftApplication() {
            LogInfo.info("插屏 onAdLeftApplication");
        }

    };

    /***************************信息流广告*********************************/

    @Override
    public void cacheBanner(JSONObject jsonObject) {

    }

    @Override
    public boolean hasBannerCache() {
        // Always false, because cacheBanner loads nothing.
        return false;
    }

    @Override
    public void showBanner(JSONObject jsonObject, ViewGroup adContainer, FrameLayout msg) {

    }

    @Override
    public void cacheMessageAd(JSONObject jsonObject) {
        // Same guard as cacheInterstitialAd: before initialisation nothing is loaded or reported.
        if (!TTAdManagerHolder.hasInit()) {
            return;
        }
        // Stored before loading because loadListAd reads these fields, perhaps later from
        // mMessageSettingConfigCallback.
        mMessageCodeId = jsonObject.optString("codeId");
        mMessageAdSid = jsonObject.optString("adSid");
        loadListAdWithCallback();
    }

    private void loadListAdWithCallback() {
        // With the config loaded the feed ads are requested now; otherwise
        // mMessageSettingConfigCallback requests them once the config arrives.
        if (TTMediationAdSdk.configLoadSuccess()) {
            LogInfo.info("load ad 当前config配置存在，直接加载广告");
            loadListAd();
        } else {
            LogInfo.info("load ad 当前config配置不存在，正在请求config配置....");
            //注册配置请求监听
            TTMediationAdSdk.registerConfigCallback(mMessageSettingConfigCallback);
        }
    }

    private void loadListAd() {
        // A new loader per request, bound to the code id stored when this runs.
        mTTAdNative = new TTUnifiedNativeAd(SdkInfo.getActivity(), mMessageCodeId);
        // Video playback options come from VideoOptionUtil and are attached to the slot below.
        TTVideoOption videoOption = VideoOptionUtil.getTTVideoOption();

        // admob adChoices样式设置
        AdmobNativeAdOptions admobNativeAdOptions = new AdmobNativeAdOptions();
        // 设置adChoice出现位置
        admobNativeAdOptions.setAdChoicesPlacement(1);
        // 设置广告多图返回
        admobNativeAdOptions.setRequestMultipleImages(true);
        // 设置返回图片资源的url
        admobNativeAdOptions.setReturnUrlsForImageAssets(true);

        // Asks for up to three ads of style type 2, with an image width of the screen width in dp
        // and a height of 340. All ads returned are queued in mAds.
        AdSlot adSlot = new AdSlot.Builder()
                .setTTVideoOption(videoOption)
                .setAdmobNativeAdOptions(admobNativeAdOptions)
                .setAdStyleType(2)
                .setImageAdSize((int) UIUtils.getScreenWidthDp(SdkInfo.getActivity().getApplicationContext()), 340)
                .setAdCount(3)
                .build();
        mTTAdNative.loadAd(adSlot, new TTNativeAdLoadCallback() {
            @Override
            public void onAdLoaded(List<TTNativeAd> ads) {
                // An empty or null result returns before the fill count and AgentBridge call, and
                // mAds keeps whatever it held before.
                if (ads == null || ads.isEmpty()) {
                    LogInfo.info("on FeedAdLoaded: ad is null!");
                    return;
                }
                LogInfo.info("onFeedAdLoad:" + ads.size());
                // The queue is replaced, not appended to, so ads left from an earlier load are
                // dropped.
                mAds = new ArrayList<>();
                for (TTNativeAd ad : ads) {
                    mAds.add(ad);
                }
                //填充数上报
                AdOperateManager.getInstance().countFill(mMessageAdSid);

                // Resets AgentBridge's retry state for this network's feed ads after a fill.
                AgentBridge.resetTryCache("CSJMSDKHalf","Msg");
            }

            @Override
            public void onAdLoadedFial(AdError adError) {
                // A failed load leaves mAds untouched and asks AgentBridge to cache again for this
                // network and type.
                LogInfo.info("load half feed ad error : " + adError.code + ", " + adError.message);
                AgentBridge.cacheAd("CSJMSDKHalf","Msg");
            }
        });
        // Counted right after loadAd is issued, before either callback.
        AdOperateManager.getInstance().countRequest(mMessageAdSid);
    }

    /**
     * 信息流广告配置加载回调
     **/
    private TTSettingConfigCallback mMessageSettingConfigCallback = new TTSettingConfigCallback() {
        @Override
        public void configLoad() {
            //配置加载完成的回调，二次调用loadListAd请求广告
            LogInfo.info("load message ad 在config 回调中加载广告");
            // Reads mMessageCodeId and mMessageAdSid as stored when the config arrives.
            loadListAd();
        }
    };

    @Override
    public boolean hasMessageCache() {
        // True while at least one queued feed ad has not been shown.
        if (mAds!=null && mAds.size()>0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Queue of loaded feed ads: loadListAd fills it and showMessageAd takes from the front.
     */
    List<TTNativeAd> mAds;

    /**
     * Callback from the last showMessageAd call, used by mTTNativeAdListener and by the dislike
     * click in bindData.
     */
    MessageCallback messageCallback;

    /**
     * Read from the show JSON with optInt, which gives 0 when the key is missing; placement below
     * uses screen size, and messageViewY is only logged.
     */
    int messageViewX;
    int messageViewY;

    @Override
    public void destroyMessageAd() {

    }

    @Override
    public void destroyBanner() {

    }

    @Override
    public void showMessageAd(JSONObject jsonObject, FrameLayout msg, MessageCallback callback) {
        // The callback, position and container are stored even when the queue is empty and nothing
        // is shown.
        messageCallback = callback;
        mMessagePositionName = jsonObject.optString("positionName");
        messageViewX = jsonObject.optInt("x");
        messageViewY = jsonObject.optInt("y");
        mMessageContainer = msg;
        if (mAds != null && mAds.size() > 0) {
            LogInfo.info("half size:" + mAds.size());
            // Taking index 0 consumes the oldest ad. After a load of three ads, three shows drain
            // the queue and hasMessageCache turns false.
            TTNativeAd ad = mAds.remove(0);
            LogInfo.info("half csj msdk msg type:" + ad.getAdImageMode());
            LogInfo.info("half ad.isExpressAd:" + ad.isExpressAd());
            LogInfo.error("half adNetwork:" + ad.getAdLogoView());
            View view = null;
            //按图片模式选择布局
            if (ad != null) {
                if (ad.getAdImageMode() == 2) {
                    view = getSmallAdView(ad);
                } else if (ad.getAdImageMode() == 3) {
                    view = getLargeAdView(ad);
                } else if (ad.getAdImageMode() == 4) {
                    view = getGroupAdView(ad);
                } else if (ad.getAdImageMode() == 5) {
                    view = getVideoView(ad);
                } else if (ad.getAdImageMode() == 16) {
                    view = getVerticalAdView(ad);
                }else if (ad.getAdImageMode() == 15) {
                    view = getVideoView(ad);
                }
            }

            // Only a built view is added; the container is left as it was otherwise.
            if (view!=null) {
                FrameLayout.LayoutParams adPara = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                // Fills the display width and sits at the bottom. With getMessageAdWidth 360 and
                // density 3, the height is 0.45 × 360 = 162 dp, and dip2px gives 486 px. With
                // heightPixels 2340, topMargin is 2340 − 486 = 1854, so the view ends at
                // heightPixels measured from the container's top.
                adPara.gravity = Gravity.LEFT;
                DisplayMetrics dm = SdkInfo.getActivity().getResources().getDisplayMetrics();
                int screenHeight = dm.heightPixels;
                adPara.leftMargin =0;
                adPara.width = dm.widthPixels;
                adPara.height = dip2px(0.45f*SdkInfo.getMessageAdWidth());
                adPara.topMargin = screenHeight-dip2px(0.45f*SdkInfo.getMessageAdWidth());
                LogInfo.info("messageViewY:" + messageViewY);
                LogInfo.info("dm.heightPixels:" + screenHeight);
                LogInfo.info("adPara.height:" + adPara.height + " adPara.topMargin:"+adPara.topMargin);
                // Adds the view with these params to the container passed in; the inflated view
                // has no parent yet, because each builder inflates with a null root.
                mMessageContainer.addView(view,adPara);
            }
        }
    }

    /**
     * Returns the full display height in pixels from getRealSize, which, unlike DisplayMetrics,
     * includes system bars; it logs both dimensions before returning.
     */
    public static int getScreenHeightReal(Context context) {
        //Screen resolution in DisplayMetrics doesn't count system bar on the
        // bottom , try to get real size on API 17+
        Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        defaultDisplay.getRealSize(realSize);
        LogInfo.info("defaultDisplay x:"+realSize.x+" y:"+realSize.y);
        return realSize.y;
    }

    /**
     * Converts dp to pixels with the activity's density, adding 0.5 before truncation to round to
     * the nearest. For example, 10 dp at density 2.75 gives 27.5 + 0.5 = 28.0, which is 28 px.
     */
    public int dip2px(float dpValue) {
        final float scale = SdkInfo.getActivity().getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 广告互动回调
     **/
    TTNativeAdListener mTTNativeAdListener = new TTNativeAdListener() {
        @Override
        public void onAdClick() {
            LogInfo.info("csjmsdk message onAdClick 自渲染广告被点击");
            if (messageCallback!=null) {
                messageCallback.onAdClicked();
            }
            AdOperateManager.getInstance().countClick(mMessagePositionName,mMessageAdSid);
        }

        @Override
        public void onAdShow() {
            LogInfo.info("csjmsdk message onAdShow 广告展示");
            if (messageCallback!=null) {
                messageCallback.onAdShow();
            }
            AdOperateManager.getInstance().countShow(mMessagePositionName,mMessageAdSid);
        }
    };


    /**
     * 模板渲染广告
     */
    private View getExpressAdView(@NonNull TTNativeAd ad) {
        // Sets up dislike, event and video listeners on a template ad and then calls render; any
        // exception in that sequence is caught and printed instead of thrown.
        try {
            //设置dislike弹窗
            if (ad.hasDislike()) {
                // The dislike dialog is attached only when the ad reports it has one; choices and
                // cancel are only logged.
                ad.setDislikeCallback(SdkInfo.getActivity(), new TTDislikeCallback() {
                    @Override
                    public void onSelected(int position, String value) {
                        LogInfo.error("点击 " + value);
                    }

                    @Override
                    public void onCancel() {
                        LogInfo.info("half csjmsdk message dislike 点击了取消");
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            }


            //绑定广告事件
            ad.setTTNativeAdListener(new TTNativeExpressAdListener() {
                // Logged only; these template events do not reach messageCallback or
                // AdOperateManager.
                @Override
                public void onAdClick() {
                    LogInfo.info("csjmsdk message onAdClick");
                }

                @Override
                public void onAdShow() {
                    LogInfo.info("csjmsdk message onAdShow");
                }

                @Override
                public void onRenderFail(View view, String msg, int code) {
                    LogInfo.info("csjmsdk message onRenderFail   code=" + code + ",msg=" + msg);
                }

                @Override
                public void onRenderSuccess(View view, float width, float height) {
                    LogInfo.info("csjmsdk message onRenderSuccess");

                    View expressView = ad.getExpressView();
                    int widthPx = 0;
                    int heightPx = 0;

                    // MATCH_PARENT width with WRAP_CONTENT height is kept as it is. Any other size
                    // is scaled to the screen width with the same aspect ratio.
                    if (width == ViewGroup.LayoutParams.MATCH_PARENT && height == ViewGroup.LayoutParams.WRAP_CONTENT) {
                        widthPx = ViewGroup.LayoutParams.MATCH_PARENT;
                        heightPx = ViewGroup.LayoutParams.WRAP_CONTENT;
                    } else {
                        widthPx = UIUtils.getScreenWidth(SdkInfo.getActivity());
                        // For example, screen width 1080 with width=600 and height=300 gives a
                        // height of 540 px.
                        heightPx = (int) (widthPx * height / width);
                    }

                    //渲染成功后调用getExpressView或getExpressAdView()获取View
                    if (expressView != null) {
                        if (expressView.getParent() == null) {
                            FrameLayout.LayoutParams adPara = new FrameLayout.LayoutParams(widthPx, heightPx);
                        }
                    }
                }
            });

            //设置视频播放回调
            ad.setTTVideoListener(new TTVideoListener() {
                // Template video events are logged only.
                @Override
                public void onVideoStart() {
                    LogInfo.info("csjmsdk message onVideoStart 模板广告视频开始播放");
                }

                @Override
                public void onVideoPause() {
                    LogInfo.info("csjmsdk message onVideoPause 模板广告视频暂停");
                }

                @Override
                public void onVideoResume() {
                    LogInfo.info("csjmsdk message onVideoResume 模板广告视频继续播放");
                }

                @Override
                public void onVideoCompleted() {
                    LogInfo.info("csjmsdk message onVideoCompleted 模板播放完成");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogInfo.info("csjmsdk message onVideoError 模板广告视频播放出错");
                }
            });
            //调用render对ExpressView进行渲染
            ad.render();
        }catch (Exception e) {
            // Prints the stack trace and falls through to the return below.
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 自渲染 竖图广告
     */
    private View getVerticalAdView(@NonNull TTNativeAd ad) {
        // Inflated with a null root and no attach, so the layout params supplied by showMessageAd
        // decide its size.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_vertical_pic, null, false);
        VerticalAdViewHolder adViewHolder =
                new VerticalAdViewHolder();
        // Each holder field is looked up by id in the inflated layout; bindData later dereferences
        // the title, description, source and button, so the layout must contain those ids.
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        // Tells the SDK which ids in the layout hold each asset, passed to registerView in
        // bindData.
        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .iconImageId(R.id.iv_listitem_icon)
                .callToActionId(R.id.btn_listitem_creative)
                .sourceId(R.id.tv_listitem_ad_source)
                .logoLayoutId(R.id.tt_ad_logo)
                .build();

        // Binding runs before the image load, so text, clicks and the button are set even if the
        // main image never loads.
        bindData(convertView, adViewHolder, ad, viewBinder);
        // The main image is loaded with Glide only when the ad has an image URL.
        if (ad.getImageUrl() != null) {
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(adViewHolder.mVerticalImage);
        }

        return convertView;
    }

    /**
     * 自渲染 视频广告
     */
    private View getVideoView(@NonNull TTNativeAd ad) {
        // Inflates the video layout; the media view id in the binder tells the SDK where to place
        // the video, so no image is loaded here.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_video, null, false);
        VideoAdViewHolder adViewHolder =
                new VideoAdViewHolder();
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();

        // Video events are only logged; this listener is set before bindData attaches the shared
        // click and show listener.
        ad.setTTVideoListener(new TTVideoListener() {
            @Override
            public void onVideoStart() {
                LogInfo.info("csjmsdk message onVideoStart 广告视频开始播放");
            }

            @Override
            public void onVideoPause() {
                LogInfo.info("csjmsdk message onVideoPause 广告视频暂停");
            }

            @Override
            public void onVideoResume() {
                LogInfo.info("csjmsdk message onVideoResume 广告视频继续播放");
            }

            @Override
            public void onVideoCompleted() {
                LogInfo.info("csjmsdk message onVideoCompleted 广告播放完成");
            }

            @Override
            public void onVideoError(AdError adError) {
                LogInfo.info("csjmsdk message onVideoError 广告视频播放出错");
            }
        });

        // Same binding as the other layouts, with the video frame added as a click view.
        bindData(convertView, adViewHolder, ad, viewBinder);
        return convertView;
    }

    /**
     * 自渲染 大图广告
     */
    private View getLargeAdView(@NonNull TTNativeAd ad) {
        // Large single-image layout, inflated with no parent like the others.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.listitem_ad_large_pic, null, false);
        LargeAdViewHolder adViewHolder =
                new LargeAdViewHolder();
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_large_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build();

        // Binds text, clicks and the action button before loading the image.
        bindData(convertView, adViewHolder, ad, viewBinder);

        // Glide loads the main image only when a URL is present.
        if (ad.getImageUrl() != null) {
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(adViewHolder.mLargeImage);
        }
        return convertView;
    }

    /**
     * 自渲染 三张图片广告
     */
    private View getGroupAdView(@NonNull TTNativeAd ad) {
        // Three-image layout; its three image views are filled by Glide below.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.half_listitem_ad_group_pic, null, false);
        GroupAdViewHolder adViewHolder =
                new GroupAdViewHolder();
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1);
        adViewHolder.mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2);
        adViewHolder.mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo);

        // The binder maps only the first image as the main image; the second and third are loaded
        // by Glide alone.
        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .sourceId(R.id.tv_listitem_ad_source)
                .mainImageId(R.id.iv_listitem_image1)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();

        bindData(convertView, adViewHolder, ad, viewBinder);
        // Images load only when at least three URLs exist; with fewer, all three views stay empty.
        // Each of the first three URLs is null-checked on its own.
        if (ad.getImageList() != null && ad.getImageList().size() >= 3) {
            String image1 = ad.getImageList().get(0);
            String image2 = ad.getImageList().get(1);
            String image3 = ad.getImageList().get(2);
            if (image1 != null) {
                Glide.with(SdkInfo.getActivity()).load(image1).into(adViewHolder.mGroupImage1);
            }
            if (image2 != null) {
                Glide.with(SdkInfo.getActivity()).load(image2).into(adViewHolder.mGroupImage2);
            }
            if (image3 != null) {
                Glide.with(SdkInfo.getActivity()).load(image3).into(adViewHolder.mGroupImage3);
            }
        }
        return convertView;
    }

    /**
     * 自渲染 小图广告
     */
    private View getSmallAdView(@NonNull TTNativeAd ad) {
        // Small-image layout; unlike the other builders, mLogo is not looked up here and stays
        // null.
        View convertView = LayoutInflater.from(SdkInfo.getActivity()).inflate(R.layout.half_listitem_ad_small_pic, null, false);
        SmallAdViewHolder adViewHolder =
                new SmallAdViewHolder();
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title);
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source);
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc);
        adViewHolder.mSmallImage = convertView.findViewById(R.id.iv_listitem_image);
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon);
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike);
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative);

        TTViewBinder viewBinder = new TTViewBinder.Builder(R.layout.listitem_ad_small_pic)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .decriptionTextId(R.id.tv_listitem_ad_desc)
                .mainImageId(R.id.iv_listitem_image)
                .logoLayoutId(R.id.tt_ad_logo)
                .callToActionId(R.id.btn_listitem_creative)
                .iconImageId(R.id.iv_listitem_icon)
                .build();

        // Binds the ad before loading the thumbnail.
        bindData(convertView, adViewHolder, ad, viewBinder);

        // The URL is logged and then loaded into the small image view with Glide.
        if (ad.getImageUrl() != null) {
            LogInfo.info("ad.getImageUrl():" + ad.getImageUrl());
            Glide.with(SdkInfo.getActivity()).load(ad.getImageUrl()).into(adViewHolder.mSmallImage);

        }
        return convertView;
    }

    /**
     * Each subclass adds the image views of its layout; bindData checks the subclass type to add
     * those views as click targets.
     */
    private static class GroupAdViewHolder extends AdViewHolder {
        ImageView mGroupImage1;
        ImageView mGroupImage2;
        ImageView mGroupImage3;
    }

    private static class LargeAdViewHolder extends AdViewHolder {
        ImageView mLargeImage;
    }

    private static class VerticalAdViewHolder extends AdViewHolder {
        ImageView mVerticalImage;
    }

    private static class VideoAdViewHolder extends AdViewHolder {
        FrameLayout videoView;
    }

    private static class SmallAdViewHolder extends AdViewHolder {
        ImageView mSmallImage;
    }

    private static class ExpressAdViewHolder {
        FrameLayout mAdContainerView;
    }

    /**
     * Common views of every self-rendered layout; bindData sets text and images on the title,
     * description, source, icon and button without null checks.
     */
    private static class AdViewHolder {
        TextView mTitle;
        TextView mDescription;
        ImageView mIcon;
        ImageView mDislike;
        RelativeLayout mLogo;
        Button mCreativeButton;
        TextView mSource;
        TTViewBinder viewBinder;
    }

    /**
     * 绑定广告数据、点击视图和关闭按钮
     */
    private void bindData(View convertView, AdViewHolder adViewHolder, TTNativeAd ad, TTViewBinder viewBinder) {

        // Logs whether the SDK offers a dislike option, though the button below is set up whether
        // or not it does.
        LogInfo.info("dislike:" + ad.hasDislike());
        LogInfo.info("adViewHolder.mDislike:" + adViewHolder.mDislike);

        // When the layout has a dislike view, it is made visible. A tap empties the whole
        // container, asks AgentBridge to cache again, and reports onAdClosed.
        if (adViewHolder.mDislike != null) {
            adViewHolder.mDislike.setVisibility(View.VISIBLE);
            adViewHolder.mDislike.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    LogInfo.info("adViewHolder.mDislike click");
                    if (mMessageContainer!=null) {
                        mMessageContainer.removeAllViews();
                    }
                    AgentBridge.cacheAd();
                    if (messageCallback!=null) {
                        messageCallback.onAdClosed();
                    }
                }
            });
        }
        // Attaches the shared listener that forwards shows and clicks and counts them under the
        // feed position and sid.
        ad.setTTNativeAdListener(mTTNativeAdListener);
        // The root view and the text and icon views are all registered as click targets.
        List<View> clickViews = new ArrayList<>();
        clickViews.add(convertView);
        clickViews.add(adViewHolder.mSource);
        clickViews.add(adViewHolder.mTitle);
        clickViews.add(adViewHolder.mDescription);
        clickViews.add(adViewHolder.mIcon);

        // Adds the image views of the concrete holder type; for the group holder all three images
        // are added.
        if (adViewHolder instanceof LargeAdViewHolder) {
            clickViews.add(((LargeAdViewHolder) adViewHolder).mLargeImage);
        } else if (adViewHolder instanceof SmallAdViewHolder) {
            clickViews.add(((SmallAdViewHolder) adViewHolder).mSmallImage);
        } else if (adViewHolder instanceof VerticalAdViewHolder) {
            clickViews.add(((VerticalAdViewHolder) adViewHolder).mVerticalImage);
        } else if (adViewHolder instanceof VideoAdViewHolder) {
            clickViews.add(((VideoAdViewHolder) adViewHolder).videoView);
        } else if (adViewHolder instanceof GroupAdViewHolder) {
            clickViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage1);
            clickViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage2);
            clickViews.add(((GroupAdViewHolder) adViewHolder).mGroupImage3);
        }

        // The action button is registered on its own as the creative view.
        List<View> creativeViews = new ArrayList<>();
        creativeViews.add(adViewHolder.mCreativeButton);

        // The root is cast to ViewGroup, so each inflated layout must have a ViewGroup root or
        // this line throws.
        ad.registerView((ViewGroup) convertView, clickViews, creativeViews, viewBinder);
        LogInfo.info("title:" + ad.getTitle());
        adViewHolder.mTitle.setText(ad.getTitle());
        adViewHolder.mDescription.setText(ad.getDescription());
        // An empty or null source falls back to a fixed label.
        adViewHolder.mSource.setText(TextUtils.isEmpty(ad.getSource()) ? "广告" : ad.getSource());
        String iconUrl = ad.getIconUrl();
        // The icon loads only when the ad supplies an icon URL.
        if (iconUrl != null) {
            Glide.with(SdkInfo.getActivity()).load(iconUrl).into(adViewHolder.mIcon);
        }
        Button mCreativeButton = adViewHolder.mCreativeButton;
        //根据交互类型设置按钮文案
        switch (ad.getInteractionType()) {
            case 4:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "立即下载" : ad.getActionText());
                break;
            case 5:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText("立即拨打");
                break;
            case 2:
            case 3:
                mCreativeButton.setVisibility(View.VISIBLE);
                mCreativeButton.setText(TextUtils.isEmpty(ad.getActionText()) ? "查看详情" : ad.getActionText());
                break;
            default:
                mCreativeButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showSplash(JSONObject jsonObject) {

    }

    @Override
    public boolean getTryCache() {
        return mTryCache;
    }

    @Override
    public void setTryCache(boolean isTry) {
        this.mTryCache = isTry;
    }

    @Override
    public boolean getTryShow() {
        return mTryShow;
    }

    @Override
    public void setTryShow(boolean isTry) {
        this.mTryShow = isTry;
    }
}
