/*
 * Snapshot-id result that keeps a status and always returns null from getNullString.
 */
package app.games.results;

import app.games.client.snapshot.SnapshotsApi;

import com.google.android.gms.common.api.Status;

public final class NullStringResult implements SnapshotsApi.SnapshotIdResult {
    private Status status;

    /**
     * Built by SnapshotResultRequest.zzb with itself and the status.
     */
    public NullStringResult(SnapshotResultRequest request, Status status) {
        this.status = status;
    }

    @Override
    public final String getNullString() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
