/*
 * Returns getSnapshots() from a SnapshotResult.
 */
package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.snapshots.SnapshotApi.SnapshotResult;

public final class SnapshotMapper implements zzbo
{

    @Override
    public final Object zzb(Result result)
    {
        SnapshotResult snapshot = (SnapshotResult) result;
        // A null result gives null; a different Result type fails the cast.
        return (snapshot == null) ? null : snapshot.getSnapshots();
    }

}
