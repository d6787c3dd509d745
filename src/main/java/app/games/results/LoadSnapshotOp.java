/*
 * Commits a snapshot. zza passes the stored Snapshot and SnapshotMetadataChange to the
 * GamesClient's commitSnapshot, with this operation first. SnapshotsImpl.commitAndClose builds it
 * and hands it to zze. CommitSnapshotBase, given a null second argument, supplies the result
 * wrapping.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.Snapshot;

import app.games.client.snapshot.SnapshotMetadataChange;
import app.tasks.pending.GamesClient;

public final class LoadSnapshotOp extends CommitSnapshotBase {
  private Snapshot snapshot;
  private SnapshotMetadataChange options;

  public LoadSnapshotOp(SnapshotsImpl paramSnapshotsImpl, GoogleApiClient paramGoogleApiClient, Snapshot paramSnapshot, SnapshotMetadataChange paramMetadataChange) {
    super(paramGoogleApiClient, null);
    snapshot = paramSnapshot;
    options = paramMetadataChange;
  }
  
  @Override
  public final void zza(Api.zzb apiClient) throws RemoteException {
    ((GamesClient)apiClient).commitSnapshot(this, snapshot, options);
  }
}
