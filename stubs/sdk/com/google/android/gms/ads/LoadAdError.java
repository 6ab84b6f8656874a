package com.google.android.gms.ads;

/**
 * Stand-in for Google Mobile Ads' LoadAdError. Every stand-in ad load ends in its failure callback
 * with ERROR_CODE_NO_FILL, posted to the main thread as the SDK does.
 */
public class LoadAdError extends AdError {
    public static final int ERROR_CODE_NO_FILL = 3;

    public LoadAdError(int code, String message) {
        super(code, message);
    }

    public static LoadAdError noFill() {
        return new LoadAdError(ERROR_CODE_NO_FILL, "No fill.");
    }
}
