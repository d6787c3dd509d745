/*
 * Snapshot metadata result that carries a status while getSnapshotMetadata returns null, so
 * callers read the status.
 */
package app.games.results;

import app.games.client.snapshot.SnapshotsApi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

public final class SnapshotMetadataResult implements SnapshotsApi.MetadataResult {

    private Status status;

    /**
     * Made by IntRequestBaseA.zzb, which passes itself and the status.
     */
    public SnapshotMetadataResult(IntRequestBaseA request, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final SnapshotMetadata getSnapshotMetadata() {
        return null;
    }
}
