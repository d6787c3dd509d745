/*
 * Turns an open-snapshot result into a DataOrConflict. Status 0 gives the frozen snapshot as data.
 * Status 4004 gives a SnapshotConflict when all four of its parts are present. Every other case
 * gives null.
 */
package app.games.client;

import support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.snapshot.Snapshot;

import app.games.client.snapshot.Snapshots;

public final class SnapshotResultConverter implements zzbo {
    @Override
    public final Object zzb(@Nullable Result result) {
        Snapshots.OpenSnapshotResult openResult = (Snapshots.OpenSnapshotResult) result;
        if (openResult != null) {
            // The snapshot is frozen once here and reused for both the data path and the conflict
            // path.
            Snapshot freeze;
            if (openResult.getSnapshot() != null) {
                freeze = openResult.getSnapshot().freeze();
            } else {
                freeze = null;
            }
            if (openResult.getStatus().getStatusCode() == 0) {
                // A status of 0 returns data even when freeze is null, giving DataOrConflict(null,
                // null).
                return new SnapshotsClient.DataOrConflict<>(freeze, null);
            }
            // 4004: the snapshot has a conflict that needs resolving
            if (openResult.getStatus().getStatusCode() == 4004) {
                SnapshotsClient.SnapshotConflict conflict = null;
                // If any one of the four conflict parts is null, conflict stays null. A 4004
                // result with no conflict id therefore falls through to return null.
                if (!(freeze == null || openResult.getConflictId() == null || openResult.getConflictingSnapshot() == null || openResult.getResolutionSnapshotContents() == null)) {
                    conflict = new SnapshotsClient.SnapshotConflict(freeze, openResult.getConflictId(), openResult.getConflictingSnapshot().freeze(), openResult.getResolutionSnapshotContents());
                }
                if (conflict != null) {
                    return new SnapshotsClient.DataOrConflict<>(null, conflict);
                }
            }
        }
        // Reached for a null result, a status other than 0 or 4004, or a 4004 result with an
        // incomplete conflict.
        return null;
    }
}
