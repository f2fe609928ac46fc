// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api;

/**
 * A load request. The stand-in uses only its ad count.
 */
public class AdSlot {
    private int mAdCount = 1;

    public int getAdCount() {
        return mAdCount;
    }

    public static class Builder {
        private final AdSlot mAdSlot = new AdSlot();

        public Builder setAdStyleType(int adStyleType) {
            return this;
        }

        public Builder setImageAdSize(int width, int height) {
            return this;
        }

        public Builder setTTVideoOption(TTVideoOption videoOption) {
            return this;
        }

        public Builder setAdmobNativeAdOptions(AdmobNativeAdOptions options) {
            return this;
        }

        public Builder setAdCount(int adCount) {
            mAdSlot.mAdCount = adCount;
            return this;
        }

        public AdSlot build() {
            return mAdSlot;
        }
    }
}
