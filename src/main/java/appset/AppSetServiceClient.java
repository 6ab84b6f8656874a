package appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/** Binder proxy for the app set service. */
public final class AppSetServiceClient extends AppSetServiceProxy implements IInterface {
  AppSetServiceClient(IBinder binder) {
    super(binder, "com.google.android.gms.appset.internal.IAppSetService");
  }

  /** Get app set ID for the caller. */
  public final void requestAppSetId(q5.d_2 parcel, AppSetIdCallback callback) {
    // The write order is the wire format: the request parcelable, then the callback binder. The
    // result arrives later through the callback.
    Parcel request = newRequestParcel();
    ParcelHelper.writeParcelable(request, parcel);
    ParcelHelper.writeBinder(request, callback);
    transact(/* opcode= */ 1, request);
  }
}
