/*
 * Binder interface of the location manager service: two last-location queries, update registration
 * and mock mode, each declaring RemoteException for a failed transaction.
 */
package location;

import android.location.Location;
import android.os.IInterface;
import android.os.RemoteException;

public interface GoogleLocationManagerService extends IInterface {
    Location getLastLocationForTag(String tag) throws RemoteException;

    void requestLocationUpdates(LocationRequestUpdate update) throws RemoteException;

    Location getLastLocation() throws RemoteException;

    void setMockMode(boolean update) throws RemoteException;
}
