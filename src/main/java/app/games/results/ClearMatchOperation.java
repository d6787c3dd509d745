/*
 * Builds a turn-based request that sends a single match id string to
 * GamesClient.loadQuestsByState, with this operation as the reply target.
 * TurnBasedMultiplayerImpl.dismissMatch creates it.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class ClearMatchOperation extends TurnBasedResultRequest {
    private String matchId;

    public ClearMatchOperation(TurnBasedMultiplayerImpl turnBasedMultiplayerImpl, GoogleApiClient apiClient, String str) {
        super(apiClient, null);
        this.matchId = str;
    }

    /**
     * The client argument is cast to GamesClient, so any other client type fails with
     * ClassCastException before the call is made.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadQuestsByState(this, this.matchId);
    }
}
