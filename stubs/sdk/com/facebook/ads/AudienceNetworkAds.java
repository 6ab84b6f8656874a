package com.facebook.ads;

import android.content.Context;

/** Stand-in for Meta Audience Network's AudienceNetworkAds (SDK not served): initialises nothing. */
public class AudienceNetworkAds {
    /**
     * Does nothing, unlike the SDK, which starts its initialisation here.
     */
    public static void initialize(Context context) {
    }
}
