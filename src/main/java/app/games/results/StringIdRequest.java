/*
 * Id-keyed base like ByIdRequest, except that zzb wraps the status in a StringResult, whose
 * getMatchId reads the stored id back.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public abstract class StringIdRequest extends app.games.client.GamesApiAccess.ApiCall {

    private final String requestId;

    public StringIdRequest(String requestId, GoogleApiClient client) {
        super(client);
        this.requestId = requestId;
    }

    /**
     * Static so StringResult can read the private id; a null request throws NullPointerException.
     */
    public static String getRequestId(StringIdRequest request) {
        return request.requestId;
    }

    @Override
    public final Result zzb(Status status) {
        return new StringResult(this, status);
    }
}
