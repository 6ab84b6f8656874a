/*
 * Gets the app set ID from AppSetClient first and attaches a handler to its task through h. The
 * handler keeps the task when n() or l() is true. Otherwise it maps u5.a_2 status codes: some
 * switch to the ExpirationScheduler provider, and others become failed tasks with readable
 * messages.
 */
package appset;

import android.content.Context;

import com.google.android.gms.tasks.Task;

import t5.h_2;

/**
 * A provider for the app set ID that falls back to a local provider when the Play services one
 * is not available.
 */
public final class AppSetIdProvider implements q5.b_2 {
  private final q5.b_2 primary;
  private final q5.b_2 fallback;

  public AppSetIdProvider(Context context) {
    h_2 availability = h_2.h();
    primary = new AppSetClient(context, availability);
    fallback = ExpirationScheduler.getInstance(context);
  }

  @Override
  public final Task a() {
    final AppSetIdProvider provider = this;
    return primary
        .a()
        .h(
            task -> {
              if (task.n() || task.l()) {
                return task;
              }

              Exception exception = task.getException();
              if (exception instanceof u5.a_2) {
                int code = ((u5.a_2) exception).b();
                // Code 17 is the one AppSetClient itself returns when its availability check
                // fails, so that case also ends at the fallback.
                if (code == 43001 || code == 43002 || code == 43003 || code == 17) {
                  return provider.fallback.a();
                }
                if (code == 43000) {
                  String message =
                      "Failed to get app set ID due to an internal error. Please try again later.";
                  Exception newException = new Exception(message);
                  return q6.l_2.d(newException);
                }
                if (code == 15) {
                  String message =
                      "The operation to get app set ID timed out. Please try again later.";
                  Exception newException = new Exception(message);
                  return q6.l_2.d(newException);
                }
              }
              // Other exceptions, and u5.a_2 codes not listed above, come back unchanged.
              return task;
            });
  }
}
