/*
 * Base for calls keyed by an id string. Its zzb wraps a status in a StringIdResult, which reads
 * the id back through getRequestId, so the result reports the id the call was made with.
 */
package app.games.results;

import app.games.client.GamesApiAccess;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class ByIdRequest extends GamesApiAccess.ApiCall {

    private final String requestId;

    public ByIdRequest(String requestId, GoogleApiClient client) {
        super(client);
        this.requestId = requestId;
    }

    /**
     * Static accessor so StringIdResult can read the private id; a null request throws
     * NullPointerException.
     */
    public static String getRequestId(ByIdRequest request) {
        return request.requestId;
    }

    @Override
    public final Result zzb(Status status) {
        return new StringIdResult(this, status);
    }
}
