/*
 * Passes the one stored string to the GamesClient's setDescription, with this operation first.
 * MatchInfoBase, given a null second argument, supplies the result wrapping. The
 * TurnBasedMultiplayerImpl argument is dropped.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SetDescriptionOp extends MatchInfoBase {
  private String description;

  public SetDescriptionOp(TurnBasedMultiplayerImpl paramTurnBasedMultiplayerImpl, GoogleApiClient paramGoogleApiClient, String paramString) {
    super(paramGoogleApiClient, null);
    description = paramString;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).setDescription(this, description);
  }
}
