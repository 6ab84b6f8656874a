package location;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Remote side of the callback interface. Its descriptor must match the one
 * FusedLocationCallbackStub registers.
 */
public final class FusedLocationCallbackProxy extends BinderProxy implements FusedLocationCallback {
    FusedLocationCallbackProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    public final void onLocationResult(LocationStatusResult result) {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, result);
        // Codes 1 and 2 are the ones FusedLocationCallbackStub dispatches.
        send(1, data);
    }

    @Override
    public final void onFlushComplete() {
        send(2, createRequestParcel());
    }

    /** The callback methods declare no RemoteException, so a failed call is rethrown unchecked. */
    private void send(int code, Parcel data) {
        try {
            transactVoid(code, data);
        } catch (RemoteException e) {
            throw new RuntimeException(e);
        }
    }
}
