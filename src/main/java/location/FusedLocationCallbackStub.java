/*
 * Decodes incoming callback transactions: code 1 carries a LocationStatusResult read with its
 * CREATOR, and code 2 signals a flush completion. Any other code returns false, telling the binder
 * layer that the call was not handled.
 */
package location;

import android.os.Parcel;

public abstract class FusedLocationCallbackStub extends BinderStub implements FusedLocationCallback {
    public FusedLocationCallbackStub() {
        super("com.google.android.gms.location.internal.IFusedLocationProviderCallback");
    }

    @Override
    protected final boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
        if (code == 1) {
            onLocationResult((LocationStatusResult) ParcelUtils.readParcelable(data, LocationStatusResult.CREATOR));
            return true;
        } else if (code != 2) {
            return false;
        } else {
            onFlushComplete();
            return true;
        }
    }
}
