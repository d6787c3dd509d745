/*
 * Snapshot result created by SnapshotCall.zzb: it keeps the Status it was given, and every
 * snapshot accessor, including contents, description and conflict, returns null.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;

import app.games.client.snapshot.Results;

public final class SnapshotResult implements Results.SnapshotResult {

    private Status status;


    public SnapshotResult(SnapshotCall temp, Status status) {
        this.status=status;
    }

    @Override
    public final SnapshotContents getSnapshotContents() {
        return null;
    }

    @Override
    public final String getDescription() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final Snapshot getSnapshot() {
        // With getSnapshot and getConflictSnapshot both null, getStatus is the only member that
        // carries data from the call.
        return null;
    }

    @Override
    public final Snapshot getConflictSnapshot() {
        return null;
    }
}
