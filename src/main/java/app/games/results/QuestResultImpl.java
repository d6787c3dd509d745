/*
 * Quest result that holds only a status; getQuest returns null, so callers rely on getStatus.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.quest.Quest;

public final class QuestResultImpl implements app.quest.data.QuestsApi.QuestResult {
    private Status status;

    /**
     * Built by StringRequestBase.zzb, which passes itself and the status.
     */
    public QuestResultImpl(app.games.results.StringRequestBase stringRequestBase, Status status) {
        this.status = status;
    }

    @Override
    public final Quest getQuest() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
