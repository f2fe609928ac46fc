// Stand-in for the mediation ad network's SDK, which is not rebuilt here: see README.md.
package com.bytedance.msdk.api;

public class AdError {
    public int code;
    public String message;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
