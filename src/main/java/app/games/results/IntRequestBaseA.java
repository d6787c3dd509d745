/*
 * Base for snapshot calls whose zzb wraps a status in a SnapshotMetadataResult, whose metadata
 * accessor returns null. Subclasses send their request in zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class IntRequestBaseA extends GamesApiAccess.ApiCall {

    private IntRequestBaseA(GoogleApiClient client) {
        super(client);
    }

    /**
     * Public entry point that delegates to the private constructor, which passes the client to
     * ApiCall.
     */
    public IntRequestBaseA(GoogleApiClient client, app.games.results.LoadSnapshotsOp loadSnapshotsOp) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new app.games.results.SnapshotMetadataResult(this, status);
    }
}
