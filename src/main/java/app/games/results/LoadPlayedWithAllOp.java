/*
 * Loads the "played_with" player collection with the stored page size, sending true then false as
 * the flags. LoadPlayedWithOp sends false and a caller-chosen reload flag instead.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadPlayedWithAllOp extends LeaderboardBaseOp {
  private int pageSize;

  public LoadPlayedWithAllOp(PlayersImpl paramPlayersImpl, GoogleApiClient paramGoogleApiClient, int paramInt) {
    super(paramGoogleApiClient);
    pageSize = paramInt;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).loadPlayerCollection(this, "played_with", pageSize, true, false);
  }
}
