/*
 * Reads the screen width from the context's display metrics, in pixels or in dp.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import android.content.Context;
import android.util.DisplayMetrics;

public class UIUtils {
    public static float getScreenWidthDp(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Dp width is pixels over density, so 720 px at density 2 gives 360 dp; the result is not
        // rounded.
        return dm.widthPixels / dm.density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
