/*
 * Last step of RealTimeClient.createRoom. then ignores the finished task and starts a
 * RoomCreateTask through the owning client, passing this object so the task can read the public
 * fields. In createRoom, the roomId field receives the protocolVersion argument.
 */
package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.internal.zzci;

import app.games.client.multiplayer.realtime.RoomConfig;
import app.tasks.Task;
import app.tasks.TaskContinuation;

public final class RoomCreateContinuation implements TaskContinuation {
    private RealTimeClient owner;
    public final zzci listenerHolder;
    public final RoomConfig request;
    public final String roomId;

    public RoomCreateContinuation(final RealTimeClient owner,
                                  final zzci listenerHolder, final String roomId,
                                  final RoomConfig request) {
        this.owner = owner;
        this.listenerHolder = listenerHolder;
        this.roomId = roomId;
        this.request = request;
    }

    @Override
    public final Object then(@NonNull final Task task) throws Exception {
        return this.owner.zza(new RoomCreateTask(this));
    }
}
