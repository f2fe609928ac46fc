package com.obnorex.merge;

/**
 * Handed in by the host: hears what happens to an interstitial it asked to show.
 */
public interface InterstitialCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
