/*
 * Carries a match id, byte payload, pending participant id and participant results into one
 * submitMatchResult call on the GamesClient, passed in that order after this operation. The shape
 * matches FinishMatchOp, with the extra participant id. MatchUpdateBase, built with a null second
 * argument, supplies the result wrapping. The TurnBasedMultiplayerImpl argument is not kept.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.multiplayer.ParticipantResult;

import app.tasks.pending.GamesClient;

public final class SubmitMatchResultOp extends MatchUpdateBase {
  private String matchId;
  private byte[] data;
  private String pendingParticipantId;
  private ParticipantResult[] results;

  public SubmitMatchResultOp(TurnBasedMultiplayerImpl paramTurnBasedMultiplayerImpl, GoogleApiClient paramGoogleApiClient, String paramString1, byte[] paramArrayOfByte, String paramString2, ParticipantResult[] paramArrayOfParticipantResult) {
    super(paramGoogleApiClient, null);
    matchId = paramString1;
    data = paramArrayOfByte;
    pendingParticipantId = paramString2;
    results = paramArrayOfParticipantResult;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).submitMatchResult(this, matchId, data, pendingParticipantId, results);
  }
}
