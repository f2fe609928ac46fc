// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api;

/**
 * Options for one of the networks behind the mediation; the stand-in has none behind it.
 */
public class AdmobNativeAdOptions {
    public void setAdChoicesPlacement(int placement) {
    }

    public void setRequestMultipleImages(boolean multipleImages) {
    }

    public void setReturnUrlsForImageAssets(boolean returnUrls) {
    }
}
