/*
 * Builds a request that sends an array of ids to GamesClient.loadRequestsByIds in a single call,
 * with this operation receiving the reply.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadGamesOperation extends LeaderboardResultBase {
    /**
     * The array reference is kept as given. Changes the caller makes to it before zza runs
     * therefore reach the client.
     */
    private String[] ids;

    public LoadGamesOperation(GameRequestsImpl gameRequestsImpl, GoogleApiClient apiClient, String[] ids) {
        super(apiClient, null);
        this.ids = ids;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadRequestsByIds(this, this.ids);
    }
}
