package com.onesignal;

import android.content.Context;

/** Stand-in for OneSignal push (SDK 4.x API; not served): records nothing, sends nothing. */
public class OneSignal {
    public static void initWithContext(Context context) {
    }

    /**
     * The id is dropped, where OneSignal would register the device for push under it.
     */
    public static void setAppId(String appId) {
    }
}
