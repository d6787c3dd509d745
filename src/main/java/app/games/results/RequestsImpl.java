/*
 * Implements the requests API over a GoogleApiClient. Paged loads go through zzd as
 * LoadRequestsOp. The inbox intent comes from the client that requireClient returns.
 */
package app.games.results;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import app.games.client.GamesApi;
import app.request.data.RequestData;
import app.request.data.RequestsApi;
import app.tasks.pending.GamesClient;

public final class RequestsImpl implements RequestsApi {
  @Override
  public final void consumeRequest(GoogleApiClient paramGoogleApiClient, RequestData paramRequestData) {
    GamesClient gamesClient = GamesApi.findClient(paramGoogleApiClient, false);
    if (gamesClient != null) {
      // The RequestData first passes through paramGoogleApiClient.zzt, and the value that call
      // returns is what registerTurnBasedListener receives. If findClient returns null, nothing
      // happens.
      gamesClient.registerTurnBasedListener(paramGoogleApiClient.zzt(paramRequestData));
    }
  }
  
  @Override
  public final PendingResult<RequestsApi.LoadRequestsResult> loadRequestsPage(GoogleApiClient paramGoogleApiClient, int paramInt) {
    return paramGoogleApiClient.zzd(new LoadRequestsOp(this, paramGoogleApiClient, paramInt));
  }
  
  @Override
  public final PendingResult<RequestsApi.LoadRequestsResult> loadRequests(GoogleApiClient paramGoogleApiClient) {
    // The no-argument form sends a page size of 0.
    return loadRequestsPage(paramGoogleApiClient, 0);
  }
  
  @Override
  public final Intent getRequestInboxIntent(GoogleApiClient paramGoogleApiClient) {
    return GamesApi.requireClient(paramGoogleApiClient).getRequestInboxIntent();
  }
  
  @Override
  public final void dismissAllRequests(GoogleApiClient paramGoogleApiClient) {
    // If findClient returns null, the dismissal is skipped and the caller gets no signal.
    GamesClient gamesClient = GamesApi.findClient(paramGoogleApiClient, false);
    if (gamesClient != null) {
      gamesClient.dismissRequests();
    }
  }
}
