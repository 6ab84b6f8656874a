/*
 * Receives the callback that fires when mobile ads finish initializing for the application; the
 * callback body is empty, so completion starts nothing further.
 */
package com.melrarix.logomaker;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

class AdInitListener implements OnInitializationCompleteListener {
    final LogoApplication application;

    AdInitListener(LogoApplication application) {
        this.application = application;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {

    }

}
