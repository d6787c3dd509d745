/*
 * Match-loading result that reports a status while getMatch returns null, so callers check
 * getStatus and do not use the match.
 */
package app.games.results;

import app.games.client.match.turnbased.TurnBasedMatchApi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

public final class TurnBasedMatchResult implements TurnBasedMatchApi.LoadMatchResult {

    private Status status;

    /**
     * Created by TurnBasedResultRequest.zzb, which passes itself and the status.
     */
    public TurnBasedMatchResult(TurnBasedResultRequest request, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final TurnBasedMatch getMatch() {
        return null;
    }
}
