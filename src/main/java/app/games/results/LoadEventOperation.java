/*
 * Builds a turn-based match call that sends one id string to
 * GamesClient.loadTurnBasedMatchesByType, with this operation as the reply target.
 * TurnBasedMultiplayerImpl.loadMatchSummary creates it.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadEventOperation extends TurnBasedMatchCall {
    /**
     * Read only when zza runs, not at construction.
     */
    private String eventId;

    public LoadEventOperation(TurnBasedMultiplayerImpl turnBasedMultiplayerImpl, GoogleApiClient apiClient, String str) {
        super(apiClient, null);
        this.eventId = str;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadTurnBasedMatchesByType(this, this.eventId);
    }
}
