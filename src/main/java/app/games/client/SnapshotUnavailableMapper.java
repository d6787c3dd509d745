/*
 * Chooses the ApiException that a snapshot task fails with, given the failure Status and the
 * SnapshotResult.
 */
package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.games.SnapshotsClient;

import app.tasks.pending.ExceptionConverter;
import app.games.client.snapshot.SnapshotResults;

/**
 * Maps status code 26572 to a SnapshotContentUnavailableApiException carrying a frozen copy of
 * the snapshot data, when present; otherwise a plain ApiException.
 */
public final class SnapshotUnavailableMapper
    implements ExceptionConverter<SnapshotResults.SnapshotResult> {

  @Override
  public final ApiException convert(
      @NonNull Status status, @NonNull SnapshotResults.SnapshotResult r) {

    int code = status.getStatusCode();
    // All three checks must hold. For example, code 26572 with a null snapshot, or with a snapshot
    // whose contents are null, falls through to the plain exception, as does any other code.
    if (code == 26572
        && r.getSnapshot() != null
        && r.getSnapshot().getContents() != null) {

      // The contents are frozen at the moment the exception is built.
      return new SnapshotsClient.SnapshotContentUnavailableApiException(
              status, r.getSnapshot().getContents().freeze());
    }

    return zzb.zzy(status);
  }
}
