/*
 * Loads the "played_with" player collection from the GamesClient with the stored page size, false
 * for the first flag and the caller's forceReload for the second. LoadPlayedWithAllOp fixes these
 * as true, false. Result wrapping comes from LeaderboardBaseOp.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadPlayedWithOp extends LeaderboardBaseOp {
  private int pageSize;
  private boolean forceReload;

  public LoadPlayedWithOp(PlayersImpl paramPlayersImpl, GoogleApiClient paramGoogleApiClient, int paramInt, boolean paramBoolean) {
    super(paramGoogleApiClient);
    pageSize = paramInt;
    forceReload = paramBoolean;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).loadPlayerCollection(this, "played_with", pageSize, false, forceReload);
  }
}
