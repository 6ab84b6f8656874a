/*
 * Client side of the location manager binder interface. Each method writes the descriptor and its
 * arguments into a request parcel and sends it under a fixed transaction code. The two query
 * methods read a Location back from the reply.
 */
package location;

import android.location.Location;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class GoogleLocationManagerProxy extends BinderProxy implements GoogleLocationManagerService {
    GoogleLocationManagerProxy(IBinder binder) {
        super(binder, "com.google.android.gms.location.internal.IGoogleLocationManagerService");
    }

    @Override
    public final Location getLastLocationForTag(String tag) throws RemoteException {
        Parcel data = createRequestParcel();
        data.writeString(tag);
        // transactForResult leaves the reply to this method, so the Location is read out before
        // the reply is recycled.
        Parcel reply = transactForResult(80, data);
        Location location = (Location) ParcelUtils.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public final void requestLocationUpdates(LocationRequestUpdate request) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeParcelable(data, request);
        // transactVoid recycles the request, so nothing is released here.
        transactVoid(59, data);
    }

    @Override
    public final Location getLastLocation() throws RemoteException {
        Parcel reply = transactForResult(7, createRequestParcel());
        Location location = (Location) ParcelUtils.readParcelable(reply, Location.CREATOR);
        reply.recycle();
        return location;
    }

    @Override
    public final void setMockMode(boolean update) throws RemoteException {
        Parcel data = createRequestParcel();
        ParcelUtils.writeBoolean(data, update);
        transactVoid(12, data);
    }
}
