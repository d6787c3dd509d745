/*
 * Completes with the Integer that getRemoteEventCount returns. The snapshots client argument is
 * ignored.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.SnapshotsClient;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetMaxSnapshotsTask extends GamesCallOperation<Integer> {
    public GetMaxSnapshotsTask(SnapshotsClient snapshotsClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Integer> resultCallback2) throws RemoteException {
        // The count is passed through unchanged, and a RemoteException skips setResult and
        // propagates.
        resultCallback2.setResult(gamesClient.getRemoteEventCount());
    }
}
