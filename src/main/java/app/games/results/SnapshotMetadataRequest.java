/*
 * Snapshot delete call that holds a SnapshotMetadata and on zza passes itself and metadata.e1() to
 * GamesClient.deleteSnapshot. SnapshotResultRequest turns a status into a NullStringResult.
 */
package app.games.results;

import android.os.RemoteException;

import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

public final class SnapshotMetadataRequest extends app.games.results.SnapshotResultRequest {

    private SnapshotMetadata metadata;

    public SnapshotMetadataRequest(app.games.results.SnapshotsImpl op, GoogleApiClient client, SnapshotMetadata metadata) {
        super(client, null);
        this.metadata = metadata;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        // metadata is dereferenced here and not in the constructor, so a null metadata fails only
        // when the call runs.
        client.deleteSnapshot(this, this.metadata.e1());
    }
}
