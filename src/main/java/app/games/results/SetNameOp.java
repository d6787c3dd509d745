/*
 * Stores the second string and passes it to setName on the GamesClient. The first string goes to
 * StringIdRequest. The TurnBasedMultiplayerImpl argument is not kept.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SetNameOp extends StringIdRequest {
  private String name;

  public SetNameOp(TurnBasedMultiplayerImpl paramTurnBasedMultiplayerImpl, String paramString1, GoogleApiClient paramGoogleApiClient, String paramString2) {
    super(paramString1, paramGoogleApiClient);
    name = paramString2;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).setName(this, name);
  }
}
