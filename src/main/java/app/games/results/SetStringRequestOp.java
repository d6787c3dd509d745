/*
 * Sends the single stored string, as given, to requestMatch on the GamesClient, with this
 * operation first. MatchRequestBase supplies the result wrapping. The TurnBasedMultiplayerImpl
 * argument is dropped.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SetStringRequestOp extends MatchRequestBase {
  private String value;

  public SetStringRequestOp(TurnBasedMultiplayerImpl paramTurnBasedMultiplayerImpl, GoogleApiClient paramGoogleApiClient, String paramString) {
    super(paramGoogleApiClient, null);
    value = paramString;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).requestMatch(this, value);
  }
}
