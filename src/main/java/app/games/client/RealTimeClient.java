package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzcm;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.multiplayer.realtime.Room;

import app.games.client.multiplayer.realtime.RealTimeRoom;
import app.games.client.multiplayer.realtime.RoomConfig;
import app.games.client.multiplayer.realtime.RoomMessaging;
import app.games.results.GamesClient;
import app.tasks.Task;

import java.util.List;

/**
 * A client for real-time multiplayer games.
 */

public class RealTimeClient extends GamesClient {

    @Hide
    public RealTimeClient(@NonNull final Activity activity, @NonNull final GamesApi.Options options) {
        super(activity, options);
    }

    @Hide
    public RealTimeClient(@NonNull final Context context, @NonNull final GamesApi.Options options) {
        super(context, options);
    }

    /**
     * Registers the room config's listener and removes it again when the call is done.
     *
     * @param roomConfig Config whose listener is used.
     */
    public Task<Void> declineInvitation(@NonNull final RoomConfig roomConfig) {
        // The listener is wrapped under RealTimeRoom's simple name. The same holder goes to the
        // register op, and its zzakx() goes to the paired op.
        final zzci listenerHolder = this.zza(roomConfig.getListener(),
                RealTimeRoom.class.getSimpleName());

        // RoomRemoveOp makes the service call. SignalTrueOp makes none and always reports TRUE.
        return this.zza(new RoomRemoveOp(this, listenerHolder, listenerHolder, roomConfig), new SignalTrueOp
                (this, listenerHolder.zzakx()));
    }

    /**
     * Accepts an invitation.
     *
     * @param invitationId The invitation to accept.
     */
    public Task<Void> acceptInvitation(@NonNull final String invitationId) {
        return this.zzb(new SetTokenTask(this, invitationId));
    }

    /**
     * Dismisses an invitation.
     *
     * @param invitationId The invitation to dismiss.
     */
    public Task<Void> dismissInvitation(@NonNull final String invitationId) {
        return this.zzb(new SetAckTask(this, invitationId));
    }

    /**
     * Same as {@link #getSelectOpponentsIntentWithAuto} with automatching allowed.
     */
    public Task<Intent> getSelectOpponentsIntent(
            @IntRange(from = 1L) final int minPlayers,
            @IntRange(from = 1L) final int maxPlayers) {
        // Passes true, so automatching is allowed.
        return this.getSelectOpponentsIntentWithAuto(minPlayers, maxPlayers, true);
    }

    /**
     * Gets an {@link Intent} for selecting opponents.
     *
     * @param minPlayers        The minimum number of players.
     * @param maxPlayers        The maximum number of players.
     * @param allowAutomatching Whether automatching may be added.
     */
    public Task<Intent> getSelectOpponentsIntentWithAuto(
            @IntRange(from = 1L) final int minPlayers,
            @IntRange(from = 1L) final int maxPlayers,
            final boolean allowAutomatching) {
        return this.zza(new GetMatchIntentTask(this, minPlayers, maxPlayers, allowAutomatching));
    }

    /**
     * Gets an {@link Intent} for the waiting room of the given room.
     *
     * @param room            The room to wait on.
     * @param minParticipants The minimum number of participants.
     */
    public Task<Intent> getWaitingRoomIntent(
            @NonNull final Room room,
            @IntRange(from = 0L) final int minParticipants) {
        return this.zza(new RoomIntentTask(this, room, minParticipants));
    }

    /**
     * Join a room.
     *
     * @param roomConfig Config used when joining the room.
     */
    public Task<Void> joinRoom(@NonNull final RoomConfig roomConfig) {
        // Same pattern as declineInvitation, but RoomCancelOp issues joinRoomRemote and
        // SignalTrueVideoOp is the paired op.
        final zzci listenerHolder = this.zza(roomConfig.getListener(),
                RealTimeRoom.class.getSimpleName());

        return this.zza(new RoomCancelOp(this, listenerHolder, listenerHolder, roomConfig), new SignalTrueVideoOp(
                this, listenerHolder.zzakx()));
    }

    /**
     * Three steps run in chain order: GetSessionTokenTask, then ResultContinuation, then
     * RoomCreateContinuation, which starts RoomCreateTask.
     */
    public Task<Void> createRoom(@NonNull final RoomConfig roomCfg,
                                 @NonNull final String protocolVersion) {
        // The listener is registered before the chain starts, and one holder is shared by both
        // continuations.
        final zzci listenerHolder = this.zza(roomCfg.getListener(),
                RealTimeRoom.class.getSimpleName());

        // protocolVersion goes to the first task and is also stored in RoomCreateContinuation as
        // roomId.
        return this.zza(new GetSessionTokenTask(this, protocolVersion)).continueWithTask(new
                ResultContinuation(this, listenerHolder)).continueWithTask(new RoomCreateContinuation(this, listenerHolder,
                protocolVersion, roomCfg));
    }

    /**
     * Sends a reliable message to a single participant in a room.
     *
     * @param messageData            The data to send.
     * @param recipientParticipantId The recipient's participant ID.
     * @param roomId                 The room ID.
     * @param messageCallback        If not null, it is wrapped on the main looper and passed
     *                               along with the message.
     * @return {@link Task} containing an Integer identifier for the message.
     */
    public Task<Integer> sendMessageWithId(@NonNull final byte[] messageData,
                                           @NonNull final String recipientParticipantId,
                                           @NonNull final String roomId,
                                           @Nullable final RoomListener messageCallback) {
        // With a null callback nothing is wrapped, and MessageSendTask receives null.
        final zzci roomListener =
                messageCallback != null ? zzcm.zzb(messageCallback, Looper.getMainLooper(),
                        RoomListener.class.getSimpleName()) : null;

        return this.zzb(new MessageSendTask(this, roomListener, messageData,
                recipientParticipantId, roomId));
    }

    /**
     * Sends an unreliable message to a single participant in a room.
     *
     * @param messageData            The data to send.
     * @param recipientParticipantId The recipient's participant ID.
     * @param roomId                 The room ID.
     */
    public Task<Void> sendUnreliableMessage(@NonNull final byte[] messageData,
                                            @NonNull final String recipientParticipantId,
                                            @NonNull final String roomId) {
        return this.zzb(new SendMessageTask(this, messageData, recipientParticipantId, roomId));
    }

    /**
     * Sends a message to the given participants of a room.
     *
     * @param messageData             The data to send.
     * @param roomId                  The room ID.
     * @param recipientParticipantIds The recipient participants.
     */
    public Task<Void> sendMessageToAll(@NonNull final byte[] messageData,
                                       @NonNull final String roomId,
                                       @NonNull final List<String> recipientParticipantIds) {
        // SendToParticipantsTask takes the recipient list before the data, which is not this
        // method's parameter order.
        return this.zzb(new SendToParticipantsTask(this, recipientParticipantIds,
                messageData, roomId));
    }

    /**
     * Same as {@link #sendMessageToAll}, but without a recipient list.
     *
     * @param messageData The data to send.
     * @param roomId      The room ID.
     */
    public Task<Void> sendMessage(@NonNull final byte[] messageData,
                                  @NonNull final String roomId) {
        // Unlike sendMessageToAll, no recipient list is passed.
        return this.zzb(new SendPayloadTask(this, messageData, roomId));
    }

    /**
     * Callback passed to {@link #sendMessageWithId}.
     */
    public interface RoomListener extends RoomMessaging.RoomStatusListener {
        @Override
        void onRoomStatusChanged(int statusCode, int connectionStatus, String roomId);
    }
}
