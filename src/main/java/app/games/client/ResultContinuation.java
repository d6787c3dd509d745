/*
 * Ignores the finished task and returns whatever the client's zza produces for the holder's
 * zzakx() value.
 */
package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.zzci;

import app.tasks.Task;
import app.tasks.TaskContinuation;

public final class ResultContinuation implements TaskContinuation {
    private RealTimeClient client;
    private zzci holder;

    public ResultContinuation(RealTimeClient realTimeClient, zzci holder) {
        this.client = realTimeClient;
        this.holder = holder;
    }

    @Override
    public final Object then(@NonNull Task task) throws Exception {
        return this.client.zza(this.holder.zzakx());
    }
}
