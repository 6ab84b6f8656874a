/*
 * Wraps the AppSet.API for Play services. a() either queues a task call that runs ClientAccepter
 * on the connected AppSetGmsClient, or returns a failed task holding a u5.a_2 with status 17 when
 * the availability check fails. The client key, ClientFactory and Api are static, so every
 * instance shares them.
 */
package appset;

import android.content.Context;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.TaskApiCall;
import com.google.android.gms.tasks.Task;

import t5.h_2;

public final class AppSetClient extends GoogleApi implements q5.b_2 {
  private final Context context;
  private final h_2 availability;
  private static final Api.ClientKey<AppSetGmsClient> settings = new Api.ClientKey();
  private static final Api.AbstractClientBuilder clientFactory = new ClientFactory();
  private static final Api<Api.ApiOptions.NoOptions> api = new Api<>("AppSet.API", clientFactory, settings);

  AppSetClient(Context context, h_2 availability) {
    super(context, api, Api.ApiOptions.NO_OPTIONS, GoogleApi.Settings.DEFAULT_SETTINGS);
    this.context = context;
    this.availability = availability;
  }

  @Override
  public final Task a() {
    // Only a 0 result from the check against the fixed number lets the request reach the service.
    if (availability.j(context, 212800000) == 0) {
      return e(TaskApiCall.builder()
          .setFeatures(q5.h_2.a)
          .run(new ClientAccepter(this))
          .setAutoResolveMissingFeatures(false)
          .setMethodKey(27601)
          .build());
    } else {
      return q6.l_2.d(new u5.a_2(new Status(17)));
    }
  }
}
