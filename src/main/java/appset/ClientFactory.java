/*
 * Builds the AppSetGmsClient for the Api declared in AppSetClient, passing context, looper,
 * settings and both listeners straight through; the NoOptions argument is dropped.
 */
package appset;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;

import v5.h_2;

final class ClientFactory extends Api.AbstractClientBuilder<AppSetGmsClient, Api.ApiOptions.NoOptions> {

  @Override
  public final AppSetGmsClient buildClient(
    Context context, Looper looper, w5.e_2 settings, Api.ApiOptions.NoOptions options,
    v5.d_2 connectedListener, h_2 failedListener) {
    return new AppSetGmsClient(context, looper, settings, connectedListener, failedListener);
  }
}
