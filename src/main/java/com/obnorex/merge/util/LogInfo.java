/*
 * Writes info and error lines to the Android log under one tag, the tag the tests search through
 * ShadowLog.
 */
package com.obnorex.merge.util;

import android.util.Log;

public class LogInfo {
    private static final String TAG = "MergeSdk";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void error(String msg) {
        Log.e(TAG, msg);
    }
}
