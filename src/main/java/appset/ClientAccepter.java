/*
 * Runs the request once the client is connected: casts the client and the task source, then calls
 * AppSetServiceClient with a q5.d_2 built from two nulls and a TaskCallback wrapping the source.
 */
package appset;

public final class ClientAccepter implements v5.i_2 {

  public final AppSetClient client;

  public ClientAccepter(AppSetClient client) {
    this.client = client;
  }

  @Override
  public final void accept(Object apiClient, Object taskSource) {
    AppSetClient infos = client;
    AppSetGmsClient clientObject = (AppSetGmsClient) apiClient;
    q6.j_2 resultHolder = (q6.j_2) taskSource;
    ((AppSetServiceClient) clientObject.getService())
        .requestAppSetId(new q5.d_2(null, null), new TaskCallback(infos, resultHolder));
  }
}
