/*
 * Builds a turn-based request that hands a whole TurnBasedMatchConfig to
 * GamesClient.loadTurnBasedMatchesPage. TurnBasedMultiplayerImpl.createMatch creates it.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.games.client.turnbased.TurnBasedMatchConfig;
import app.tasks.pending.GamesClient;

public final class LoadMatchOperation extends TurnBasedResultRequest {
    /**
     * Kept by reference and read only when zza runs, so the config must still hold the intended
     * settings at that point.
     */
    private TurnBasedMatchConfig matchData;

    public LoadMatchOperation(TurnBasedMultiplayerImpl turnBasedMultiplayerImpl, GoogleApiClient apiClient, TurnBasedMatchConfig turnBasedMatchConfig) {
        super(apiClient, null);
        this.matchData = turnBasedMatchConfig;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadTurnBasedMatchesPage(this, this.matchData);
    }
}
