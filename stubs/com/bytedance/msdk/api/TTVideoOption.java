// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api;

/**
 * How feed ad videos play. The stand-in plays none.
 */
public class TTVideoOption {
    private boolean mMuted;

    public void setMuted(boolean muted) {
        mMuted = muted;
    }
}
