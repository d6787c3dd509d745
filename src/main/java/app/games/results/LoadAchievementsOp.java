/*
 * Asks the GamesClient's loadPlayers for the stored page size with the flags true then false.
 * LoadLeaderboardOp makes the same call with false and a caller-chosen flag. The PlayersImpl
 * argument is not kept.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadAchievementsOp extends LeaderboardBaseOp {
  private int pageSize;

  public LoadAchievementsOp(PlayersImpl paramPlayersImpl, GoogleApiClient paramGoogleApiClient, int paramInt) {
    super(paramGoogleApiClient);
    pageSize = paramInt;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).loadPlayers(this, pageSize, true, false);
  }
}
