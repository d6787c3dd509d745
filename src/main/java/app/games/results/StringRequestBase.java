/*
 * Base for quest calls whose zzb wraps a status in a QuestResultImpl with a null quest;
 * StringRequest extends it.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class StringRequestBase extends GamesApiAccess.ApiCall {
    private StringRequestBase(GoogleApiClient client) {
        super(client);
    }

    /**
     * Delegates to the private constructor; only the client reaches ApiCall.
     */
    public StringRequestBase(GoogleApiClient client, app.games.results.StringRequest stringRequest) {
        this(client);
    }

    @Override
    public final Result zzb(Status status) {
        return new app.games.results.QuestResultImpl(this, status);
    }
}
