/*
 * Abstract snapshot call base whose zzb wraps a Status in a SnapshotResult; its public constructor
 * takes a LoadSnapshotsOp that it does not keep and forwards only the client.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.Games;

public abstract class SnapshotCall extends Games.ApiCall {
    private SnapshotCall(GoogleApiClient googleApiClient){
        super(googleApiClient);
    }

    public SnapshotCall(GoogleApiClient googleApiClient, LoadSnapshotsOp moment_temp){
        this(googleApiClient);
    }

     @Override
     public final Result zzb(Status status) {
        return new SnapshotResult(this, status);
    }
}
