/*
 * Turn-based match result created by TurnBasedMatchCall.zzb; it returns the stored Status from
 * getStatus and null from getTurnBasedMatch, so no match object ever comes through it.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import app.games.client.multiplayer.turnbased.TurnBasedResults;

public final class TurnBasedMatchResult2 implements TurnBasedResults.TurnBasedMatchResult {
    private Status status;
     public TurnBasedMatchResult2(TurnBasedMatchCall main_temp, Status status) {
        this.status=status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final TurnBasedMatch getTurnBasedMatch() {
        return null;
    }
}
