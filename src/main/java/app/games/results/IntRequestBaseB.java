/*
 * Base for snapshot calls whose zzb wraps a status in a DataBufferResult2; subclasses supply the
 * call in zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class IntRequestBaseB extends GamesApiAccess.ApiCall {

    private IntRequestBaseB(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor, so only the client reaches ApiCall.
     */
    public IntRequestBaseB(GoogleApiClient client, LoadSnapshotsOp loadSnapshotsOp) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new DataBufferResult2(this, status);
    }
}
