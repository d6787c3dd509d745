/*
 * Wraps one loadRequests call on the GamesClient with the stored page size. RequestResultBase,
 * reached with a null second argument, turns any Status into a RequestResultHolder.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadRequestsOp extends RequestResultBase {
  private int pageSize;

  public LoadRequestsOp(RequestsImpl paramRequestsImpl, GoogleApiClient paramGoogleApiClient, int paramInt) {
    super(paramGoogleApiClient, null);
    pageSize = paramInt;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).loadRequests(this, pageSize);
  }
}
