/*
 * Carries a match id, a byte payload and participant results from the constructor into one
 * finishMatch call on the GamesClient that zza receives. This operation is passed as the call's
 * first argument.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import app.tasks.pending.GamesClient;

public final class FinishMatchOp extends MatchUpdateBase {
  private String matchId;
  private byte[] data;
  private ParticipantResult[] results;

  public FinishMatchOp(TurnBasedMultiplayerImpl paramTurnBasedMultiplayerImpl, GoogleApiClient paramGoogleApiClient, String paramString, byte[] paramArrayOfByte, ParticipantResult[] paramArrayOfParticipantResult) {
    // The TurnBasedMultiplayerImpl argument is not kept. MatchUpdateBase, given a null second
    // argument, supplies how a Status becomes a result.
    super(paramGoogleApiClient, null);
    matchId = paramString;
    data = paramArrayOfByte;
    results = paramArrayOfParticipantResult;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).finishMatch(this, matchId, data, results);
  }
}
