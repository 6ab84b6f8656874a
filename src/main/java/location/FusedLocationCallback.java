/*
 * Binder callback with two events, a status result and a flush completion.
 */
package location;

import android.os.IInterface;

public interface FusedLocationCallback extends IInterface {
    void onLocationResult(LocationStatusResult result);

    void onFlushComplete();
}
