/*
 * Static connectivity check that reaches ConnectivityManager through the application instance, so
 * callers need no Context.
 */
package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.melrarix.logomaker.LogoApplication;

public class NetworkHelper {
    /**
     * True when the device has a connected network; uses the application instance, so it is
     * false before LogoApplication.onCreate has run.
     */
    public static boolean isOnline() {
        LogoApplication app = LogoApplication.getInstance();
        if (app == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing manager and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
