/*
 * Builds a request, keyed by an id, that sends one invitation id to
 * GamesClient.loadLeaderboardStatus and names itself as the receiver of the reply.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class AcceptInvitationOperation extends ByIdRequest {
    /**
     * Set once in the constructor. RealTimeMultiplayerImpl.declineRoomInvite passes the same
     * string here and as the request id.
     */
    private String invitationId;

    public AcceptInvitationOperation(RealTimeMultiplayerImpl realTimeMultiplayerImpl, String requestId, GoogleApiClient apiClient, String invitationId) {
        super(requestId, apiClient);
        this.invitationId = invitationId;
    }

    /**
     * Passes this operation as the callback. RemoveInvitationOperation makes the same client call
     * but passes null there.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadLeaderboardStatus(this, this.invitationId);
    }
}
