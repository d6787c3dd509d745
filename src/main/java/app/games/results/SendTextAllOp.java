/*
 * Sends the stored text through the GamesClient's sendText, with this operation first. The first
 * string goes to ByIdRequest. The RealTimeMultiplayerImpl argument is not kept. SendTextRequestOp
 * has the same body.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SendTextAllOp extends ByIdRequest {
  private String text;
  public SendTextAllOp(RealTimeMultiplayerImpl paramRealTimeMultiplayerImpl, String paramString, GoogleApiClient paramGoogleApiClient, String paramString2) {
    super(paramString, paramGoogleApiClient);
    text = paramString2;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).sendText(this, text);
  }
}
