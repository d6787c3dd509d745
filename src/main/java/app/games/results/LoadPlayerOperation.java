/*
 * Builds a player lookup that calls GamesClient.loadPlayer with the stored id and a fixed false
 * flag. It therefore makes the same client call as LoadPlayerWithFlagOperation built with false.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadPlayerOperation extends LeaderboardBaseOp {
    /**
     * Comes from PlayersImpl.loadPlayerById and is sent unchanged.
     */
    private String playerId;

    public LoadPlayerOperation(PlayersImpl playersImpl, GoogleApiClient apiClient, String str) {
        super(apiClient);
        this.playerId = str;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadPlayer(this, this.playerId, false);
    }
}
