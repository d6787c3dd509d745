/*
 * Tells a RoomUpdateCallback that a room was left, passing status 0 and the room id from the
 * owning handler's request.
 */
package app.games.client;

import com.google.android.gms.common.api.internal.zzcl;

import app.games.client.multiplayer.realtime.RoomUpdateCallback;

public final class LoadCallback implements zzcl {
    private RoomLeaveHandler owner;

    public LoadCallback(RoomLeaveHandler roomLeaveHandler) {
        this.owner = roomLeaveHandler;
    }

    @Override
    public final void zzajh() {
        // This path takes the callback from the owner's request config, while zzu receives the
        // callback as its argument and casts it.
        owner.request.config.getRoomUpdateCallback().onLeftRoom(0, owner.request.roomId);
    }

    @Override
    public final void zzu(Object obj) {
        ((RoomUpdateCallback) obj).onLeftRoom(0, owner.request.roomId);
    }
}
