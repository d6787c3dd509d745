/*
 * Milestone-claim result built by QuestCall.zzb that holds only the Status; getQuest and
 * getMilestone both return null, so callers get no quest or milestone data from it.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Milestone;
import com.google.android.gms.games.quest.Quest;

import app.quest.data.QuestsApi;

public final class QuestResult2 implements QuestsApi.ClaimMilestoneResult {
    private Status status;
    public QuestResult2(QuestCall temp, Status status) {
        this.status=status;
    }

    @Override
    public final Quest getQuest() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final Milestone getMilestone() {
        return null;
    }
}
