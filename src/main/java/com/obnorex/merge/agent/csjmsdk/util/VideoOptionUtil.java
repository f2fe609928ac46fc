/*
 * Builds a new muted TTVideoOption on each call, so no two callers share one.
 */
package com.obnorex.merge.agent.csjmsdk.util;

import com.bytedance.msdk.api.TTVideoOption;

public class VideoOptionUtil {
    /**
     * Feed ad videos play muted.
     */
    public static TTVideoOption getTTVideoOption() {
        TTVideoOption videoOption = new TTVideoOption();
        videoOption.setMuted(true);
        return videoOption;
    }
}
