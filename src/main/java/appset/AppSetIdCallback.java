package appset;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

/** Callback receiving the app set ID result through binder. */
public interface AppSetIdCallback extends IInterface {
  /** Receive the app set id result and status. */
  void onAppSetIdResult(Status status, q5.f_2 infoParcel);
}
