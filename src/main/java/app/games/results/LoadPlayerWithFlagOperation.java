/*
 * Builds a player lookup like LoadPlayerOperation, except that the constructor's boolean is passed
 * through to GamesClient.loadPlayer instead of a fixed false.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadPlayerWithFlagOperation extends LeaderboardBaseOp {
    private String playerId;
    /**
     * Comes from the boolean argument of PlayersImpl.loadPlayersByName.
     */
    private boolean flag;

    public LoadPlayerWithFlagOperation(PlayersImpl playersImpl, GoogleApiClient apiClient, String str, boolean b) {
        super(apiClient);
        this.playerId = str;
        this.flag = b;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadPlayer(this, this.playerId, this.flag);
    }
}
