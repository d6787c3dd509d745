/*
 * Real-time room API that forwards each operation to the Games client for the given
 * GoogleApiClient. Creating and joining a room pick each listener from the RoomConfig, preferring
 * the explicit one over the default, wrap it with zzt and pass all three plus the config to the
 * client. Invitation and room actions use Games.findClient and return quietly on null, while sends
 * and intents call Games.getClient directly.
 */
package app.games.results;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.games.multiplayer.realtime.Room;

import java.util.List;

import c.b.g0;
import c.b.h0;

import app.games.client.Games;
import app.games.client.multiplayer.realtime.RoomConfig;
import app.games.client.multiplayer.realtime.RoomInvitationListener;
import app.games.client.multiplayer.realtime.RoomMessageListener;
import app.games.client.multiplayer.realtime.RoomStatusListener;
import app.games.client.multiplayer.realtime.RoomsApi;
import app.tasks.pending.GamesClient;

public final class RoomsApiImpl implements RoomsApi {

    private static zzci<RoomInvitationListener> wrapInvitationListener(@g0 GoogleApiClient googleApiClient,
                                                                       @g0 RoomConfig roomConfig) {
        // An explicit invitation listener wins; only when getInvitationListener returns null is
        // the default used.
        RoomInvitationListener invitationListener = roomConfig.getInvitationListener() != null
                ? roomConfig.getInvitationListener() : roomConfig.getDefaultInvitationListener();
        // Unlike wrapRoomStatusListener, this calls zzt directly, without the null check in
        // wrapListener.
        return googleApiClient.zzt(invitationListener);
    }

    private static <L> zzci<L> wrapListener(GoogleApiClient googleApiClient,
                                            L listener) {
        // A null listener yields null without calling zzt, so callers can pass optional callbacks;
        // any other listener comes back wrapped.
        return listener == null ? null : googleApiClient.zzt(listener);
    }

    @h0
    private static zzci<RoomStatusListener> wrapRoomStatusListener(@g0 GoogleApiClient googleApiClient,
                                                                   @g0 RoomConfig roomConfig) {
        RoomStatusListener statusListener = roomConfig.getRoomStatusListener() != null
                ? roomConfig.getRoomStatusListener() : roomConfig.getDefaultRoomStatusListener();
        // Going through wrapListener means a config with neither a status listener nor a default
        // yields null here rather than a zzt call.
        return wrapListener(googleApiClient, statusListener);
    }

    @h0
    private static zzci<RoomMessageListener> wrapMessageListener(@g0 GoogleApiClient googleApiClient,
                                                                 @g0 RoomConfig roomConfig) {
        // Same fallback rule as the other listeners: the explicit message listener first, the
        // default second.
        RoomMessageListener messageListener = roomConfig.getMessageListener() != null
                ? roomConfig.getMessageListener() : roomConfig.getDefaultMessageListener();
        return googleApiClient.zzt(messageListener);
    }

    @Override
    public final Intent getPlayerSelectionIntent(GoogleApiClient google, int mininum_players,
                                                 int maximum_players, boolean exclusive) {
        return Games.getClient(google).getRequestInboxIntentSafe(mininum_players, maximum_players, exclusive);
    }

    @Override
    public final void dismissInvitation(GoogleApiClient google, String invitation) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        // The invitation id is passed with a fixed 0 as the second argument.
        games_client.dismissInvitationRemote(invitation, 0);
    }

    @Override
    public final void declineInvitation(GoogleApiClient google, String invitation) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        // As in dismissInvitation, a fixed 0 accompanies the invitation id.
        games_client.declineInvitationRemote(invitation, 0);
    }

    @Override
    public final Intent getWaitingRoomIntent(GoogleApiClient google, int minimum_participants, int maximum_participants) {
        // Shares getRequestInboxIntentSafe with getPlayerSelectionIntent, but always passes true
        // for the third argument.
        return Games.getClient(google).getRequestInboxIntentSafe(minimum_participants, maximum_participants,true);
    }

    @Override
    public final int sendReliableMessage(GoogleApiClient google, ReliableMessageCallback callback,
                                         byte[] bytes, String room_id, String p_id) {
        // A null callback stays null after wrapListener, so the client receives null instead of a
        // wrapped listener.
        zzci<ReliableMessageCallback> callback_listener = wrapListener(google,callback);
        return Games.getClient(google).sendReliableMessageSafe(callback_listener, bytes, room_id, p_id);
    }

    @Override
    public final int sendUnreliableMessage(GoogleApiClient google, byte[] bytes, String room_id, String p_id) {
        // The single participant id is wrapped in a one-element array, e.g. "p1" becomes {"p1"},
        // to match the array-taking send method.
        return Games.getClient(google).sendReliableMessage(bytes, room_id, new String[]{p_id});
    }

    @Override
    public final void setRoomName(GoogleApiClient google, RoomInvitationListener listener, String room_id) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        games_client.leaveRoomRemote(google.zzt(listener), room_id);
    }

    @Override
    public final void createRoom(GoogleApiClient google, RoomConfig config) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        // Arguments are evaluated left to right, so listeners are resolved in the order
        // invitation, status, then message, each falling back to its default when the config has
        // none.
        games_client.joinRealTimeRoom(wrapInvitationListener(google, config),
                wrapRoomStatusListener(google, config),
                wrapMessageListener(google, config), config);
    }

    @Override
    public final void joinRoom(GoogleApiClient google, RoomConfig config) {
        GamesClient games_client = Games.findClient(google,false);
        if (games_client == null) {
            return;
        }
        google.zzt(config.getDefaultInvitationListener());
        wrapListener(google, config.getDefaultRoomStatusListener());
        wrapListener(google, config.getDefaultMessageListener());
        // The listeners are resolved here with the same fallback rules as createRoom, and these
        // wrapped values are the ones the client receives.
        games_client.joinRoomSafe(
                wrapInvitationListener(google, config),
                wrapRoomStatusListener(google, config),
                wrapMessageListener(google, config), config);
    }

    @Override
    public final int sendBroadcast(GoogleApiClient google, byte[] buffer, String room_id) {
        return Games.getClient(google).sendRealTimeMessageSafe(buffer,room_id);
    }

    @Override
    public final int sendBroadcastToParticipants(GoogleApiClient google, byte[] buffer, String room_id, List<String> p_ids) {
        // The participant list must not be null; two ids become a two-element array in list order.
        String[] array = p_ids.toArray(new String[p_ids.size()]);
        return Games.getClient(google).sendReliableMessage(buffer,room_id,array);
    }

    @Override
    public final Intent getRoomIntent(GoogleApiClient google, Room room, int minimum_task_not_finished) {
        return Games.getClient(google).getRealTimeWaitingRoomIntent(room, minimum_task_not_finished);
    }
}
