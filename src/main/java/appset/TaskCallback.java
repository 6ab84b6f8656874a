/*
 * Binder callback that copies a non-null q5.f_2 into a q5.c_2 and hands it, with the status, to
 * v5.k_2.a for the held task source.
 */
package appset;

import com.google.android.gms.common.api.Status;

final class TaskCallback extends AppSetIdCallbackStub
{
  final q6.j_2 taskSource;

  TaskCallback(AppSetClient parent, q6.j_2 resultHolder)
  {
    super();
    taskSource = resultHolder;
  }

  @Override
  public final void onAppSetIdResult(Status status, q5.f_2 info) {
    v5.k_2.a(status, info != null? new q5.c_2(info.zzb(), info.zza()) : null, taskSource);
  }
}
