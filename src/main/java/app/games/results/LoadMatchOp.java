/*
 * Calls loadPlayerInfo on the GamesClient with the stored forceReload flag and this operation
 * first. LeaderboardBaseOp supplies how a Status becomes a result. The PlayersImpl argument is
 * dropped.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadMatchOp extends LeaderboardBaseOp {
  private boolean forceReload;

  public LoadMatchOp(PlayersImpl paramPlayersImpl, GoogleApiClient paramGoogleApiClient, boolean paramBoolean) {
    super(paramGoogleApiClient);
    forceReload = paramBoolean;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).loadPlayerInfo(this, forceReload);
  }
}
