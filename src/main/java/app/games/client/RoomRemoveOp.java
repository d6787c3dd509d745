/*
 * Registration step that RealTimeClient.declineInvitation pairs with SignalTrueOp. register passes
 * the one listener holder to createRoomRemote for all three listener slots, along with the room
 * config. It then completes the callback with null once that call returns, without waiting for any
 * room event. The client argument is not kept.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzci;

import app.games.client.multiplayer.realtime.RealTimeRoom;
import app.games.client.multiplayer.realtime.RoomConfig;
import app.tasks.ResultCallback2;
import app.tasks.pending.GamesServiceClient;
import app.tasks.pending.TaskApiCall;

public final class RoomRemoveOp extends TaskApiCall<RealTimeRoom> {
    private zzci listenerHolder;
    private RoomConfig request;

    public RoomRemoveOp(final RealTimeClient realTimeClient, final zzci holder,
                        final zzci listenerHolder, final RoomConfig request) {
        super(holder);
        this.listenerHolder = listenerHolder;
        this.request = request;
    }

    @Override
    public final void register(final GamesServiceClient service,
                               final ResultCallback2<Void> resultCallback) throws RemoteException,
            SecurityException {
        final zzci listenerHolder = this.listenerHolder;
        service.createRoomRemote(listenerHolder, listenerHolder, listenerHolder, this.request);
        resultCallback.setResult(null);
    }
}
