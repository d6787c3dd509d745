/*
 * Implements the real-time multiplayer entry points. Every method except getRealTimeSocketIntent
 * builds a request holding its arguments and hands it to apiClient.zzd or zze;
 * getRealTimeSocketIntent reads an intent straight from the client. Each method that takes
 * tagOrName passes it twice to its request constructor, once in the id slot and once as the
 * payload. sendReliableMessage, sendUnreliableMessage and leaveRoom drop the PendingResult that
 * zze returns, so their callers get nothing to wait on.
 */
package app.games.results;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import app.games.client.GamesClientProvider;
import app.games.client.realtime.RealTimeMultiplayer;

public final class RealTimeMultiplayerImpl implements RealTimeMultiplayer {
    /**
     * The only method here that uses zzd rather than zze. The flag goes to
     * SetPushEnabledOperation, which passes it to GamesClient.loadFriendsPage.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final PendingResult<RealTimeMultiplayer.RoomResult> getRoomWaitingIntent(GoogleApiClient apiClient, boolean b) {
        return apiClient.zzd(new SetPushEnabledOperation(this, apiClient, b));
    }

    /**
     * Takes the same arguments as sendUnreliableMessage and differs only in the request class; the
     * PendingResult is not returned.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final void sendReliableMessage(GoogleApiClient apiClient, String tagOrName, int index) {
        apiClient.zze(new SetNameWithIndexOp(this, tagOrName, apiClient, tagOrName, index));
    }

    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final void sendUnreliableMessage(GoogleApiClient apiClient, String tagOrName, int index) {
        apiClient.zze(new NullTargetStringIntRequest(this, tagOrName, apiClient, tagOrName, index));
    }

    /**
     * joinRoom, dismissRoom and declineRoomInvite all take one string and return the PendingResult
     * from zze; they differ only in the request class built.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final PendingResult<RealTimeMultiplayer.RoomIdResult> joinRoom(GoogleApiClient apiClient, String tagOrName) {
        return apiClient.zze(new SendTextAllOp(this, tagOrName, apiClient, tagOrName));
    }

    /**
     * Read synchronously from the client returned by requireGamesClient.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final Intent getRealTimeSocketIntent(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getRealTimeSocketIntent();
    }

    /**
     * createRoom and createRoomWithInvites pass identical arguments and differ only in the request
     * class.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final PendingResult<RealTimeMultiplayer.RoomIdResult> createRoom(GoogleApiClient apiClient, String tagOrName, int index) {
        return apiClient.zze(new StringIntRequestWithTarget(this, tagOrName, apiClient, tagOrName, index));
    }

    /**
     * RemoveInvitationOperation calls loadLeaderboardStatus with a null callback, and the
     * PendingResult from zze is also dropped here.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final void leaveRoom(GoogleApiClient apiClient, String tagOrName) {
        apiClient.zze(new RemoveInvitationOperation(this, tagOrName, apiClient, tagOrName));
    }

    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final PendingResult<RealTimeMultiplayer.RoomIdResult> createRoomWithInvites(GoogleApiClient apiClient, String tagOrName, int index) {
        return apiClient.zze(new StringIntRequest(this, tagOrName, apiClient, tagOrName, index));
    }

    /**
     * AcceptInvitationOperation makes the same loadLeaderboardStatus call as leaveRoom, but with
     * itself as the callback, and its PendingResult is returned to the caller.
     */
    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final PendingResult<RealTimeMultiplayer.RoomIdResult> declineRoomInvite(GoogleApiClient apiClient, String tagOrName) {
        return apiClient.zze(new AcceptInvitationOperation(this, tagOrName, apiClient, tagOrName));
    }

    @Override // app.games.client.realtime.RealTimeMultiplayer
    public final PendingResult<RealTimeMultiplayer.RoomIdResult> dismissRoom(GoogleApiClient apiClient, String tagOrName) {
        return apiClient.zze(new SendTextRequestOp(this, tagOrName, apiClient, tagOrName));
    }
}
