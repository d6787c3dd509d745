/*
 * Passes two stored strings, leaderboardId then name, to setPlayerName on the GamesClient, with
 * this operation first. MatchInfoBase, built with a null second argument, supplies the result
 * wrapping. The TurnBasedMultiplayerImpl argument is dropped.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SetPlayerNameOp extends MatchInfoBase {
  private String leaderboardId;
  private String name;

  public SetPlayerNameOp(TurnBasedMultiplayerImpl paramTurnBasedMultiplayerImpl, GoogleApiClient paramGoogleApiClient, String paramString1, String paramString2) {
    super(paramGoogleApiClient, null);
    leaderboardId = paramString1;
    name = paramString2;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).setPlayerName(this, leaderboardId, name);
  }
}
