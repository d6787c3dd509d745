/*
 * Base for ranking calls whose zzb turns a status into a BufferResult; each subclass sends its own
 * request in zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class BooleanRequestBase extends GamesApiAccess.ApiCall {

    private BooleanRequestBase(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor, which passes only the client on to ApiCall.
     */
    public BooleanRequestBase(GoogleApiClient client, ForceRefreshRequest forceRefreshRequest) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new BufferResult(this, status);
    }
}
