/*
 * Implements the location API on top of a GoogleApiClient. The last location is read synchronously
 * from the client's LastLocationProvider. Update requests and removals are wrapped in
 * RequestUpdatesCall and RemoveUpdatesCall objects that are passed to the client.
 */
package location;

import android.content.Context;
import android.location.Location;
import android.os.Build;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;

import java.lang.reflect.InvocationTargetException;

import apiresult.PendingApiResult;
import checks.Checks;
import locationapi.LocationClients;
import locationapi.LocationProviderApi;
import locationapi.LocationUpdateListener;

public final class FusedLocationApiImpl implements LocationProviderApi {
    @Override
    public final Location getLastLocation(GoogleApiClient googleApiClient) {
        // Stays null below API 30, with no context, or when the reflective lookup fails, and null
        // is then passed as the tag.
        String str = null;
        LastLocationProvider provider = LocationClients.getClient(googleApiClient);
        Context context = googleApiClient.getContext();
        if (Build.VERSION.SDK_INT >= 30 && context != null) {
            // getAttributionTag() only exists from API 30, so it is looked up reflectively
            try {
                str = (String) Context.class.getMethod("getAttributionTag", new Class[0]).invoke(context, new Object[0]);
            } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            }
        }
        // Any exception from the provider becomes null, so callers cannot tell a failure apart
        // from having no location.
        try {
            return provider.lastLocation(str);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public final PendingApiResult requestLocationUpdates(GoogleApiClient googleApiClient, LocationRequest locationRequest, LocationUpdateListener listener) {
        // Looper.myLooper() is null on a thread that has not prepared a Looper, and that value
        // goes through Checks.checkNotNull with this message.
        Checks.checkNotNull(Looper.myLooper(), "Calling thread must be a prepared Looper thread.");
        return googleApiClient.e(new RequestUpdatesCall(this, googleApiClient, locationRequest, listener));
    }

    @Override
    public final PendingApiResult removeLocationUpdates(GoogleApiClient googleApiClient, LocationUpdateListener listener) {
        return googleApiClient.e(new RemoveUpdatesCall(this, googleApiClient, listener));
    }
}
