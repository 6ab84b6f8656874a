package com.NoRRtMod.toastx;

import android.content.Context;

/**
 * Plain stand-in for ToastStr, a toast helper that repackaging tools add to an APK; it is no part of
 * the app and no registry serves it. check(Context) is the one member the app calls; it shows nothing.
 */
public final class ToastStr {

    private ToastStr() {
    }

    public static void check(Context context) {
    }
}
