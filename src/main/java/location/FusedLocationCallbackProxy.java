package location;

import android.os.IBinder;

/**
 * Remote side of the callback interface. Its descriptor must match the one
 * FusedLocationCallbackStub registers.
 */
public final class FusedLocationCallbackProxy extends BinderProxy implements FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }
}
