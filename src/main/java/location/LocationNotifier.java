/*
 * Delivers one Location through ListenerHolder: notifyListener casts the held listener to
 * LocationUpdateListener and calls onLocationChanged, and a failed notification is ignored.
 */
package location;

import android.location.Location;

import com.google.android.gms.common.api.internal.ListenerHolder;

import locationapi.LocationUpdateListener;

final class LocationNotifier implements ListenerHolder.Notifier {
    final Location location;

    LocationNotifier(LocationListenerProxy locationListenerProxy, Location location) {
        this.location = location;
    }

    @Override
    public final void notifyListener(Object listener) {
        ((LocationUpdateListener) listener).onLocationChanged(this.location);
    }

    @Override
    public final void onNotifyListenerFailed() {
    }
}
