package com.obnorex.merge.util;

import android.app.Activity;

/**
 * What the start keeps for the adapters: the host's activity and the message ad width, the
 * screen width in dp.
 */
public class SdkInfo {
    private static Activity sActivity;
    private static float sMessageAdWidth;

    public static Activity getActivity() {
        return sActivity;
    }

    public static void setActivity(Activity activity) {
        sActivity = activity;
    }

    public static float getMessageAdWidth() {
        return sMessageAdWidth;
    }

    public static void setMessageAdWidth(float width) {
        sMessageAdWidth = width;
    }
}
