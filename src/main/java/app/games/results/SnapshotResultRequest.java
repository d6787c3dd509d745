/*
 * Base for snapshot calls whose zzb wraps a status in a NullStringResult; SnapshotMetadataRequest
 * extends it and supplies zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class SnapshotResultRequest extends GamesApiAccess.ApiCall {

    private SnapshotResultRequest(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor, which gives only the client to ApiCall.
     */
    public SnapshotResultRequest(GoogleApiClient client, app.games.results.LoadSnapshotsOp loadSnapshotsOp) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new app.games.results.NullStringResult(this, status);
    }
}
