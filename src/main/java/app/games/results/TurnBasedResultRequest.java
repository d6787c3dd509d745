/*
 * Base for turn-based match loads whose zzb wraps a status in a TurnBasedMatchResult, whose match
 * is null. Subclasses send the call in zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class TurnBasedResultRequest extends GamesApiAccess.ApiCall {

    private TurnBasedResultRequest(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor, handing only the client to ApiCall.
     */
    public TurnBasedResultRequest(GoogleApiClient client, LoadMatchOperation loadMatchOperation) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new TurnBasedMatchResult(this, status);
    }
}
