package appset;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

/** Base binder proxy for the app set service. */
public abstract class AppSetServiceProxy implements IInterface {
  private final IBinder binder;
  private final String descriptor;

  /** Construct the service client from working binder; the descriptor argument is not used. */
  protected AppSetServiceProxy(IBinder binder, String descriptor) {
    this.binder = binder;
    // This token is written into every request and must match the descriptor the remote service
    // enforces.
    this.descriptor = "com.google.android.gms.appset.internal.IAppSetService";
  }

  @Override
  public final IBinder asBinder() {
    return binder;
  }

  /**
   * Create a parcel hooked with interface name of the client. This method should be called every
   * time when attempts to prepare request data for transaction.
   */
  protected final Parcel newRequestParcel() {
    Parcel parcel = Parcel.obtain();
    parcel.writeInterfaceToken(descriptor);
    return parcel;
  }

  /**
   * Performs a binder transaction, reading the response data back and checking
   * for exceptions along the way. The opcode is ignored; code 1 is always sent.
   */
  protected final void transact(int opcode, Parcel request) {
    try {
      // Both parcels are recycled in the finally, so a caller must not touch request after
      // transact returns.
      Parcel response = Parcel.obtain();
      try {
        binder.transact(/* code= */ 1, request, response, /* flags= */ 0);
        // Rethrows any exception the remote side wrote into the reply.
        response.readException();
      } finally {
        request.recycle();
        response.recycle();
      }
    } catch (Throwable thrown) {
      // rethrows checked exceptions such as RemoteException without declaring them
      throw sneakyThrow(thrown);
    }
  }

  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
