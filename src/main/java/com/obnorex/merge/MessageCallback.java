package com.obnorex.merge;

/**
 * Handed in by the host: hears what happens to a feed ad it asked to show.
 */
public interface MessageCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();
}
