/*
 * Loads snapshots through the GamesClient using the caller's forceReload flag. SnapshotsImpl.load
 * builds it and passes it to zzd. LoadSnapshotsBase supplies the result wrapping.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadSnapshotsOp extends LoadSnapshotsBase {
  private boolean forceReload;

  public LoadSnapshotsOp(SnapshotsImpl paramSnapshotsImpl, GoogleApiClient paramGoogleApiClient, boolean paramBoolean) {
    super(paramGoogleApiClient, null);
    forceReload = paramBoolean;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).loadSnapshots(this, forceReload);
  }
}
