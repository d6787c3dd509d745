/*
 * Sends the stored name and index to setNameWithIndex on the GamesClient. It passes null as the
 * first argument, where its sibling operations pass themselves. The id string goes to ByIdRequest,
 * and the RealTimeMultiplayerImpl argument is dropped.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SetNameWithIndexOp extends ByIdRequest {
  private String name;
  private int index;

  public SetNameWithIndexOp(RealTimeMultiplayerImpl paramRealTimeMultiplayerImpl, String paramString1, GoogleApiClient paramGoogleApiClient, String paramString2, int paramInt) {
    super(paramString1, paramGoogleApiClient);
    name = paramString2;
    index = paramInt;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).setNameWithIndex(null, name, index);
  }
}
