/*
 * Quest-list result built by StatusCall.zzb that keeps the Status and derives the quest buffer
 * from it.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.quest.data.QuestRefBuffer;
import app.quest.data.QuestsApi;

public final class StatusResult2 implements QuestsApi.LoadQuestsResult {
    private Status status;

    public StatusResult2(StatusCall temp, Status status) {
        this.status=status;
    }

    @Override
    public final QuestRefBuffer getQuests() {
        // The status code feeds DataHolder.zzbz, e.g. a status with code 7 gives zzbz(7); a null
        // status would throw NullPointerException here.
        int code = this.status.getStatusCode();
        return new QuestRefBuffer(DataHolder.zzbz(code));
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {
    }
}
