/*
 * Implements the snapshots API over a GoogleApiClient. load goes through zzd, while open, delete,
 * conflict resolution and commit go through zze, each in its own operation object. Size limits,
 * the selection intent and discarding ask the client from requireClient directly. The open
 * variants all end in open, and resolveConflictWithSnapshot ends in resolveConflict, so defaults
 * are filled along one chain.
 */
package app.games.results;

import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

import app.games.client.GamesApi;
import app.games.client.snapshot.SnapshotMetadataChange;
import app.games.client.snapshot.SnapshotsApi;

public final class SnapshotsImpl implements SnapshotsApi {
  @Override
  public final PendingResult<SnapshotsApi.LoadSnapshotsResult> load(GoogleApiClient paramGoogleApiClient, boolean paramBoolean) {
    return paramGoogleApiClient.zzd(new LoadSnapshotsOp(this, paramGoogleApiClient, paramBoolean));
  }
  
  @Override
  public final PendingResult<SnapshotsApi.OpenSnapshotResult> open(GoogleApiClient paramGoogleApiClient, String paramString, boolean paramBoolean, int paramInt) {
    return paramGoogleApiClient.zze(new SendScoreOp(this, paramGoogleApiClient, paramString, paramBoolean, paramInt));
  }
  
  @Override
  public final PendingResult<SnapshotsApi.DeleteSnapshotResult> delete(GoogleApiClient paramGoogleApiClient, SnapshotMetadata paramSnapshotMetadata) {
    return paramGoogleApiClient.zze(new SnapshotMetadataRequest(this, paramGoogleApiClient, paramSnapshotMetadata));
  }
  
  @Override
  public final int getMaxDataSize(GoogleApiClient paramGoogleApiClient) {
    // There is no null check here; the limit comes straight from whatever requireClient returns.
    // getMaxCoverImageSize works the same way.
    return GamesApi.requireClient(paramGoogleApiClient).getMaxSnapshotDataSize();
  }
  
  @Override
  public final PendingResult<SnapshotsApi.OpenSnapshotResult> openMetadata(GoogleApiClient paramGoogleApiClient, SnapshotMetadata paramSnapshotMetadata) {
    // For example, openMetadata(c, m) becomes open(c, m.b6(), false, -1) by way of
    // openWithDefaultPolicy.
    return openWithDefaultPolicy(paramGoogleApiClient, paramSnapshotMetadata.b6(), false);
  }
  
  @Override
  public final PendingResult<SnapshotsApi.OpenSnapshotResult> resolveConflict(GoogleApiClient paramGoogleApiClient, String paramString1, String paramString2, SnapshotMetadataChange paramMetadataChange, SnapshotContents paramSnapshotContents) {
    return paramGoogleApiClient.zze(new SnapshotContentsRequest(this, paramGoogleApiClient, paramString1, paramString2, paramMetadataChange, paramSnapshotContents));
  }
  
  @Override
  public final PendingResult<SnapshotsApi.CommitSnapshotResult> commitAndClose(GoogleApiClient paramGoogleApiClient, Snapshot paramSnapshot, SnapshotMetadataChange paramMetadataChange) {
    return paramGoogleApiClient.zze(new LoadSnapshotOp(this, paramGoogleApiClient, paramSnapshot, paramMetadataChange));
  }
  
  @Override
  public final int getMaxCoverImageSize(GoogleApiClient paramGoogleApiClient) {
    return GamesApi.requireClient(paramGoogleApiClient).getMaxSnapshotCoverSize();
  }
  
  @Override
  public final PendingResult<SnapshotsApi.OpenSnapshotResult> openMetadataWithPolicy(GoogleApiClient paramGoogleApiClient, SnapshotMetadata paramSnapshotMetadata, int paramInt) {
    // Keeps the caller's int but always sends false as the flag.
    return open(paramGoogleApiClient, paramSnapshotMetadata.b6(), false, paramInt);
  }
  
  @Override
  public final PendingResult<SnapshotsApi.OpenSnapshotResult> resolveConflictWithSnapshot(GoogleApiClient paramGoogleApiClient, String paramString, Snapshot paramSnapshot) {
    // The change is rebuilt from the snapshot's own metadata. metadata.e1() and paramSnapshot.rb()
    // fill the remaining string and contents slots of resolveConflict, so everything except
    // paramString comes from the given snapshot.
    SnapshotMetadata metadata = paramSnapshot.u();
    SnapshotMetadataChange change = new SnapshotMetadataChange.Builder().fromMetadata(metadata).build();
    return resolveConflict(paramGoogleApiClient, paramString, metadata.e1(), change, paramSnapshot.rb());
  }
  
  @Override
  public final PendingResult<SnapshotsApi.OpenSnapshotResult> openWithDefaultPolicy(GoogleApiClient paramGoogleApiClient, String paramString, boolean paramBoolean) {
    // Fills the int with -1 before calling open.
    return open(paramGoogleApiClient, paramString, paramBoolean, -1);
  }
  
  @Override
  public final Intent getSelectSnapshotIntent(GoogleApiClient paramGoogleApiClient, String paramString, boolean paramBoolean1, boolean paramBoolean2, int paramInt) {
    return GamesApi.requireClient(paramGoogleApiClient).getSelectSnapshotIntent(paramString, paramBoolean1, paramBoolean2, paramInt);
  }
  
  @Override
  public final SnapshotMetadata getSnapshotFromBundle(Bundle paramBundle) {
    // A null bundle and a missing key both give null. The null check must come first, or
    // containsKey would throw a NullPointerException on a null bundle.
    if (paramBundle != null && paramBundle.containsKey("com.google.android.gms.games.SNAPSHOT_METADATA")) {
      // The cast assumes the stored Parcelable is a SnapshotMetadata; any other type there throws
      // ClassCastException.
      return (SnapshotMetadata)paramBundle.getParcelable("com.google.android.gms.games.SNAPSHOT_METADATA");
    }
    return null;
  }
  
  @Override
  public final void discardAndClose(GoogleApiClient paramGoogleApiClient, Snapshot paramSnapshot) {
    // Discarding returns no PendingResult; it calls the client directly.
    GamesApi.requireClient(paramGoogleApiClient).discardSnapshot(paramSnapshot);
  }
}
