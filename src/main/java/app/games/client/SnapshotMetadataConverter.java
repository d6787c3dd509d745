/*
 * Converts a MetadataResult to SnapshotMetadata. A null result and a null metadata both give null.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.data.Freezable;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import app.games.client.snapshot.SnapshotResults;

/**
 * Converter that returns a frozen copy of the result's SnapshotMetadata.
 */
public final class SnapshotMetadataConverter
    implements zzbo<SnapshotResults.MetadataResult, SnapshotMetadata> {

  @Override
  public final SnapshotMetadata zzb(@Nullable SnapshotResults.MetadataResult r) {

    if (r != null) {

      Freezable result = r.getMetadata();

      if (result != null) {

        // The cast applies to what freeze returns, so that value must be a SnapshotMetadata.
        return (SnapshotMetadata) result.freeze();
      }
    }

    return null;
  }
}
