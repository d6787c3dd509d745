/*
 * Update-match result holding a status. Its getQuest, typed as TurnBasedMatch, returns null, so
 * callers read getStatus and must handle the null match.
 */
package app.games.results;

import app.games.client.match.turnbased.TurnBasedMatchApi;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

public final class QuestResult implements TurnBasedMatchApi.UpdateMatchResult {

    private Status status;

    /**
     * Created by QuestRequestBase.zzb with the status to report.
     */
    public QuestResult(QuestRequestBase request, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final TurnBasedMatch getQuest() {
        return null;
    }
}
