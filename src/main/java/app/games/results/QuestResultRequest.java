/*
 * Base for entry-loading calls: zzb wraps a status in a DataBufferResult, whose buffer is built
 * fresh on each call. Subclasses supply zza.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class QuestResultRequest extends GamesApiAccess.ApiCall {

    private QuestResultRequest(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor; only the client is passed on to ApiCall.
     */
    public QuestResultRequest(GoogleApiClient client, SetPushEnabledOperation setPushEnabledOperation) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new DataBufferResult(this, status);
    }
}
