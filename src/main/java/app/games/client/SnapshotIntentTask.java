/*
 * Asks the games client for an Intent built from a title, two flags and a count, and completes
 * with it.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.SnapshotsClient;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class SnapshotIntentTask extends GamesCallOperation<Intent> {
    /**
     * Captured at construction and passed to getSelectOpponentsIntentRemote in this order. The
     * snapshots client argument is not kept.
     */
    private String title;
    private boolean allowAdd;
    private boolean allowDelete;
    private int maxSnapshots;

    public SnapshotIntentTask(SnapshotsClient snapshotsClient, String title, boolean allowAdd, boolean allowDelete, int maxSnapshots) {
        this.title = title;
        this.allowAdd = allowAdd;
        this.allowDelete = allowDelete;
        this.maxSnapshots = maxSnapshots;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Intent> resultCallback2) throws RemoteException {
        // The Intent becomes the result unchanged, and a RemoteException propagates before
        // setResult.
        resultCallback2.setResult(gamesClient.getSelectOpponentsIntentRemote(this.title, this.allowAdd, this.allowDelete, this.maxSnapshots));
    }
}
