package com.google.android.ump;

/** Stand-in for Google UMP's ConsentForm: only its dismissed listener is used (no form is ever shown). */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError formError);
    }
}
