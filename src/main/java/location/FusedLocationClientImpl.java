/*
 * Client-side wrapper over the location manager binder service, reached through a ServiceHolder
 * that is cast to ServiceBinding. Apart from removeAllUpdates, each remote path calls
 * checkConnected on the binding's connection before forwarding to the service. Update listeners
 * are tracked in locationListeners by ListenerKey, so a removal can unregister the same
 * LocationListenerProxy binder that was registered, and removeAllUpdates unregisters all of them.
 * Each map is guarded by synchronizing on the map itself.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.os.IBinder;
import android.os.RemoteException;

import com.google.android.gms.common.api.internal.ListenerHolder;
import com.google.android.gms.location.LocationRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import checks.Checks;

public final class FusedLocationClientImpl {
    private final Context context;
    private final Map pendingIntents = new HashMap();
    /**
     * Maps each ListenerKey to the LocationListenerProxy sent to the service for that listener.
     */
    private final Map locationListeners = new HashMap();
    private final ServiceHolder service;
    /**
     * Set only after the remote setMockMode returns, so a failed call leaves it at its old value.
     */
    private boolean mockMode = false;
    private final Map callbacks = new HashMap();

    public FusedLocationClientImpl(Context context, ServiceHolder serviceHolder) {
        this.service = serviceHolder;
        this.context = context;
    }

    public final Location getLastLocationForTag(String tag) throws RemoteException {
        ((ServiceBinding) this.service).connection.checkConnected();
        return ((ServiceBinding) this.service).getService().getLastLocationForTag(tag);
    }

    public final Location getLastLocation() throws RemoteException {
        ((ServiceBinding) this.service).connection.checkConnected();
        return ((ServiceBinding) this.service).getService().getLastLocation();
    }

    /**
     * A holder with a null key registers nothing. A known key reuses its proxy, so repeated
     * requests for one listener share one binder that a single removal clears. callback is cast to
     * IBinder, so it must be a binder object such as a FusedLocationCallbackStub subclass; a
     * FusedLocationCallbackProxy would throw ClassCastException.
     */
    public final void requestLocationUpdates(LocationRequest request, ListenerHolder listenerHolder, FusedLocationCallback callback) throws RemoteException {
        LocationListenerProxy locationListenerProxy;
        ((ServiceBinding) this.service).connection.checkConnected();
        ListenerHolder.ListenerKey listenerKey = listenerHolder.getListenerKey();
        if (listenerKey == null) {
            locationListenerProxy = null;
        } else {
            synchronized (this.locationListeners) {
                locationListenerProxy = (LocationListenerProxy) this.locationListeners.get(listenerKey);
                if (locationListenerProxy == null) {
                    locationListenerProxy = new LocationListenerProxy(listenerHolder);
                }
                this.locationListeners.put(listenerKey, locationListenerProxy);
            }
        }
        if (locationListenerProxy != null) {
            ((ServiceBinding) this.service).getService().requestLocationUpdates(new LocationRequestUpdate(1, LocationRequestInternal.fromRequest(null, request), locationListenerProxy, null, null, (IBinder) callback));
        }
    }

    public final void removeLocationUpdates(ListenerHolder.ListenerKey key, FusedLocationCallback callback) throws RemoteException {
        ((ServiceBinding) this.service).connection.checkConnected();
        Checks.checkNotNull(key, "Invalid null listener key");
        synchronized (this.locationListeners) {
            LocationListenerProxy locationListenerProxy = (LocationListenerProxy) this.locationListeners.remove(key);
            // An unknown key sends nothing; a known one has its holder cleared before the removal
            // is sent.
            if (locationListenerProxy != null) {
                locationListenerProxy.clear();
                ((ServiceBinding) this.service).getService().requestLocationUpdates(LocationRequestUpdate.createRemoval(locationListenerProxy, callback));
            }
        }
    }

    public final void setMockMode(boolean update) throws RemoteException {
        ((ServiceBinding) this.service).connection.checkConnected();
        ((ServiceBinding) this.service).getService().setMockMode(update);
        this.mockMode = update;
    }

    /**
     * Skips the connection check and sends a removal, with no callback, for every tracked proxy
     * before clearing the maps.
     */
    public final void removeAllUpdates() throws RemoteException {
        synchronized (this.locationListeners) {
            for (LocationListenerProxy locationListenerProxy : (Collection<LocationListenerProxy>) this.locationListeners.values()) {
                if (locationListenerProxy != null) {
                    ((ServiceBinding) this.service).getService().requestLocationUpdates(LocationRequestUpdate.createRemoval(locationListenerProxy, null));
                }
            }
            this.locationListeners.clear();
        }
        synchronized (this.callbacks) {
            for (Object callback : this.callbacks.values()) {
                android.support.v4.media.session.b_2.a(callback);
            }
            this.callbacks.clear();
        }
        synchronized (this.pendingIntents) {
            for (Object pendingIntent : this.pendingIntents.values()) {
                android.support.v4.media.session.b_2.a(pendingIntent);
            }
            this.pendingIntents.clear();
        }
    }

    /**
     * Turns mock mode off only if this client's last successful setMockMode turned it on.
     */
    public final void clearMockMode() throws RemoteException {
        if (this.mockMode) {
            setMockMode(false);
        }
    }
}
