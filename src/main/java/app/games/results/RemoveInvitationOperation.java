/*
 * Builds a request, keyed by an id, that sends one invitation id to
 * GamesClient.loadLeaderboardStatus with null in the callback position, where
 * AcceptInvitationOperation passes itself.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class RemoveInvitationOperation extends ByIdRequest {
    /**
     * Filled from the constructor's last argument. RealTimeMultiplayerImpl.leaveRoom passes the
     * same string as the request id too.
     */
    private String invitationId;

    public RemoveInvitationOperation(RealTimeMultiplayerImpl realTimeMultiplayerImpl, String requestId, GoogleApiClient apiClient, String invitationId) {
        super(requestId, apiClient);
        this.invitationId = invitationId;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadLeaderboardStatus(null, this.invitationId);
    }
}
