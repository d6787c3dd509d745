/*
 * Match id result holding a StringIdRequest and a status; getMatchId reads the request's id
 * through StringIdRequest.getRequestId on each call.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;

public final class StringResult implements app.games.client.match.turnbased.TurnBasedMatchApi.MatchIdResult {

    private StringIdRequest request;
    private Status status;

    /**
     * Built by StringIdRequest.zzb with itself, so the match id is the id that request was made
     * with.
     */
    public StringResult(StringIdRequest stringIdRequest, Status status) {
        this.request = stringIdRequest;
        this.status = status;
    }

    @Override
    public final String getMatchId() {
        return StringIdRequest.getRequestId(this.request);
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
