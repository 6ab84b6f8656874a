package appset;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

/** Binder stub receiving the app set ID result. */
public abstract class AppSetIdCallbackStub extends StubBinder implements AppSetIdCallback {
  /** Attaches the app set ID callback descriptor to this binder. */
  public AppSetIdCallbackStub() {
    super("com.google.android.gms.appset.internal.IAppSetIdCallback");
  }

  @Override
  protected final boolean dispatchRequest(int code, Parcel parcel, Parcel reply, int flags) {
    // Code 1 carries a Status followed by the info parcelable, in that order. Other codes return
    // false and are reported as unhandled.
    if (code == 1) {
      Status status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
      q5.f_2 appSetIdInfo = ParcelHelper.readParcelable(parcel, q5.f_2.CREATOR);
      onAppSetIdResult(status, appSetIdInfo);
      return true;
    }
    return false;
  }
}
