/*
 * Narrows a generic Result to SnapshotResult and returns it unchanged, so a null Result comes back
 * as null.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.snapshot.SnapshotResults;

/**
 * Converter that passes the result through as a SnapshotResult.
 */
public final class ResultCast implements zzbo {

  @Override
  public final Object zzb(@Nullable Result r) {

    // A non-null Result of any other type fails here with ClassCastException.
    SnapshotResults.SnapshotResult result = (SnapshotResults.SnapshotResult) r;
    return result;
  }
}
