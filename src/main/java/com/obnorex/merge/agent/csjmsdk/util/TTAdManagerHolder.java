/*
 * Starts the mediation SDK at most once per process: a static flag skips every later initialize,
 * whatever app id it carries, and hasInit reports whether one ran.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import android.content.Context;

import com.bytedance.msdk.api.TTMediationAdSdk;

/**
 * Starts the mediation SDK once for the whole app.
 */
public class TTAdManagerHolder {
    private static boolean sInit;

    public static void init(Context context, String appId) {
        if (!sInit) {
            TTMediationAdSdk.initialize(context, appId);
            sInit = true;
        }
    }

    public static boolean hasInit() {
        return sInit;
    }
}
