/*
 * Match-sync result produced by TurnBasedMatchSyncCall.zzb that stores the given Status;
 * getTurnBasedMatch returns null, so the status is the only data a caller can read.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import app.games.client.multiplayer.turnbased.TurnBasedResults;

public final class TurnBasedMatchSyncResult implements TurnBasedResults.TurnBasedMatchSyncResult {
    private Status status;

    public TurnBasedMatchSyncResult(TurnBasedMatchSyncCall temp, Status status) {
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
