/*
 * Forwards lifecycle events to AppOpenManager through the lifecycle library's adapter interface.
 * Only ON_START is acted on, by calling onStart, and the catch-all ON_ANY pass returns early. When
 * a MethodCallsLogger is supplied, it must approve the call first.
 */
package com.melrarix.logomaker.adopenAd;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

    final AppOpenManager mReceiver;

    AppOpenManager_LifecycleAdapter(AppOpenManager receiver) {
        this.mReceiver = receiver;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event,
                            boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;
        if (onAny) {
            return;
        }
        if (event == Lifecycle.Event.ON_START) {
            // The logger approves each method name once per event, so onStart is not invoked twice
            // for the same event; without a logger the call always goes through.
            if (!hasLogger || logger.approveCall("onStart", 1)) {
                mReceiver.onStart();
            }
            return;
        }
    }
}
