/*
 * Commits a stored Snapshot through the games service client, then completes the Void result with
 * null.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;

import app.games.client.internal.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SnapshotCommitTask extends
    GamesCallOperation<Void> {

  private Snapshot snapshot;

  public SnapshotCommitTask(
      SnapshotsClient client,
      Snapshot snapshot) {

    super();
    this.snapshot = snapshot;
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Void> callback)
      throws RemoteException {


    // If commitSnapshot throws a RemoteException, execute exits before the callback, so no success
    // is reported.
    client.commitSnapshot(snapshot);

    callback.setResult(null);
  }
}
