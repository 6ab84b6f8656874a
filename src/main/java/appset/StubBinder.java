package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Base service server implementation class which handles basic binder interactions.
 *
 * <p>A subclass dispatches transactions by code in {@link #dispatchRequest} and reads the
 * parameters from the received parcel.
 */
public abstract class StubBinder extends Binder implements IInterface {
  /**
   * Attaches the app set ID callback descriptor to this binder.
   *
   * @param interfaceName not used; the attached descriptor is fixed.
   */
  protected StubBinder(String interfaceName) {
    attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
  }

  @Override
  public final IBinder asBinder() {
    return this;
  }

  @Override
  public final boolean onTransact(int code, Parcel parcel, Parcel reply, int flags)
      throws RemoteException {
    // Codes above LAST_CALL_TRANSACTION go to the framework's handler first.
    if (code > LAST_CALL_TRANSACTION) {
      // Framework-level codes are offered to Binder first. If Binder declines, the code still
      // reaches dispatchRequest without an interface check.
      if (super.onTransact(code, parcel, reply, flags)) {
        return true;
      }
    } else {
      // Otherwise, we need to check the interface we defined.
      parcel.enforceInterface(getInterfaceDescriptor());
    }

    return dispatchRequest(code, parcel, reply, flags);
  }

  /**
   * Dispatch the binder transaction according to the code.
   *
   * @return If dispatched successfully.
   */
  protected abstract boolean dispatchRequest(int code, Parcel parcel, Parcel reply, int flags);
}
