/*
 * Parcelable API result that wraps a single Status. writeToParcel writes an object header, then
 * the Status as field 1, then closes the header, and StatusResultCreator reads it back by that
 * field id.
 */
package location;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Status;

import apiresult.ApiResult;
import safeparcel.ParcelWriter;
import safeparcel.SafeParcelableBase;

public final class LocationStatusResult extends SafeParcelableBase implements ApiResult {
    public static final LocationStatusResult UNKNOWN = new LocationStatusResult(Status.I);
    public static final Parcelable.Creator<LocationStatusResult> CREATOR = new StatusResultCreator();

    /**
     * Null when read from a parcel that has no field 1.
     */
    private final Status status;

    public LocationStatusResult(Status status) {
        this.status = status;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = ParcelWriter.beginObjectHeader(parcel);
        ParcelWriter.writeParcelable(parcel, 1, this.status, i, false);
        ParcelWriter.finishObjectHeader(parcel, headerPosition);
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
