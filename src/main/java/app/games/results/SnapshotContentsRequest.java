/*
 * Snapshot commit call. The constructor keeps a file name, a description, a SnapshotEdit and
 * SnapshotContents. zza sends all four, after itself, to GamesClient.commitSnapshot. SnapshotCall
 * decides how a status becomes a result.
 */
package app.games.results;

import android.os.RemoteException;

import app.games.client.snapshot.SnapshotEdit;
import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.snapshot.SnapshotContents;

public final class SnapshotContentsRequest extends SnapshotCall {
    private String fileName;
    private String description;
    private SnapshotEdit coverImage;
    /**
     * Held by reference, so changes made to this object before zza runs are what get committed.
     */
    private SnapshotContents contents;

    public SnapshotContentsRequest(SnapshotsImpl op, GoogleApiClient client, String fileName, String description, SnapshotEdit coverImage, SnapshotContents contents) {
        super(client, null);
        this.fileName = fileName;
        this.description = description;
        this.coverImage = coverImage;
        this.contents = contents;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        // The argument order follows the constructor. fileName and description are both strings,
        // so swapping them would compile unnoticed.
        client.commitSnapshot(this, this.fileName, this.description, this.coverImage, this.contents);
    }
}
