package com.google.android.gms.ads.initialization;

/** Stand-in for Google Mobile Ads' InitializationStatus: no adapter statuses (nothing is initialised). */
public interface InitializationStatus {
}
