/*
 * Opens a snapshot. zza passes the stored string, flag and int to the GamesClient's openSnapshot.
 * SnapshotsImpl.open builds it with zze, so leaderboardId holds the string given to open, and
 * timeSpan is -1 when open is reached through openWithDefaultPolicy.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class SendScoreOp extends OpenSnapshotBase {
  private int timeSpan;
  private String leaderboardId;
  private boolean reportAll;

  public SendScoreOp(SnapshotsImpl paramSnapshotsImpl, GoogleApiClient paramGoogleApiClient, String paramString, boolean paramBoolean, int paramInt) {
    super(paramGoogleApiClient, null);
    timeSpan = paramInt;
    leaderboardId = paramString;
    reportAll = paramBoolean;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).openSnapshot(this, leaderboardId, reportAll, timeSpan);
  }
}
