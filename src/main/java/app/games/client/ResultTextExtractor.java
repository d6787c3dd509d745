/*
 * Casts a Result to BufferResult and returns its snapshot buffer without releasing it. Null yields
 * null, and other Result types throw ClassCastException.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.snapshot.SnapshotResults;

public final class ResultTextExtractor implements zzbo {

  @Override
  public final Object zzb(@Nullable Result r) {

    SnapshotResults.BufferResult result = (SnapshotResults.BufferResult) r;
    if (result == null) {
      return null;
    }

    return result.getSnapshotBuffer();
  }
}
