/*
 * Location listener object that FusedLocationClientImpl registers with the service. Each update is
 * wrapped in a LocationNotifier and posted through the ListenerHolder, and clear() empties the
 * holder. Both methods lock this proxy, so clearing and delivery do not overlap.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import locationapi.LocationListenerStub;

final class LocationListenerProxy extends LocationListenerStub {
    private final ListenerHolder listenerHolder;

    LocationListenerProxy(ListenerHolder listenerHolder) {
        this.listenerHolder = listenerHolder;
    }

    @Override
    public final synchronized void onLocationUpdate(Location location) {
        this.listenerHolder.notifyListener(new LocationNotifier(this, location));
    }

    public final synchronized void clear() {
        this.listenerHolder.clear();
    }
}
