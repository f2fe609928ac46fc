// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api.nativeAd;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.msdk.api.TTDislikeCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A self-rendered feed ad with the fields it was handed: imageMode, interactionType, title,
 * description, source, actionText, iconUrl, imageUrl and imageList. The stand-in serves no
 * express ads, has no dislike dialog or network logo and plays no video.
 */
public class TTNativeAd {
    private final JSONObject mAd;
    private TTNativeAdListener mListener;

    TTNativeAd(JSONObject ad) {
        mAd = ad;
    }

    public int getAdImageMode() {
        return mAd.optInt("imageMode");
    }

    public int getInteractionType() {
        return mAd.optInt("interactionType");
    }

    public String getTitle() {
        return mAd.optString("title", null);
    }

    public String getDescription() {
        return mAd.optString("description", null);
    }

    public String getSource() {
        return mAd.optString("source", null);
    }

    public String getActionText() {
        return mAd.optString("actionText", null);
    }

    public String getIconUrl() {
        return mAd.optString("iconUrl", null);
    }

    public String getImageUrl() {
        return mAd.optString("imageUrl", null);
    }

    public List<String> getImageList() {
        JSONArray images = mAd.optJSONArray("imageList");
        if (images == null) {
            return null;
        }
        List<String> list = new ArrayList<>();
        for (int i = 0; i < images.length(); i++) {
            list.add(images.optString(i));
        }
        return list;
    }

    public boolean isExpressAd() {
        return false;
    }

    public boolean hasDislike() {
        return false;
    }

    public void setDislikeCallback(Activity activity, TTDislikeCallback callback) {
    }

    public View getAdLogoView() {
        return null;
    }

    public View getExpressView() {
        return null;
    }

    public void render() {
    }

    public void setTTVideoListener(TTVideoListener listener) {
    }

    public void setTTNativeAdListener(TTNativeAdListener listener) {
        mListener = listener;
    }

    /**
     * A tap on any click or creative view is a click; the container reaching the window is the
     * show.
     */
    public void registerView(ViewGroup container, List<View> clickViews, List<View> creativeViews, TTViewBinder viewBinder) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(creativeViews);
        for (View view : views) {
            view.setOnClickListener(v -> mListener.onAdClick());
        }
        container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View view) {
                view.removeOnAttachStateChangeListener(this);
                mListener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View view) {
            }
        });
    }
}
