/*
 * Extracts the result value from a snapshot operation result.
 */
package app.games.client;

import support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.snapshot.Snapshots;

public final class ResultValueConverter implements zzbo {
    @Override
    public final Object zzb(@Nullable Result result) {
        Snapshots.SnapshotOperationResult operationResult = (Snapshots.SnapshotOperationResult) result;
        // A null input maps to null instead of throwing when getResultValue is called.
        if (operationResult == null) {
            return null;
        }
        return operationResult.getResultValue();
    }
}
