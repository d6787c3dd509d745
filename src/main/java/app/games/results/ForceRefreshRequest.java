/*
 * Leaderboard-loading call: it keeps the flag given at construction and passes it, with itself
 * first, to GamesClient.loadLeaderboards. BooleanRequestBase turns a status into a BufferResult.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class ForceRefreshRequest extends app.games.results.BooleanRequestBase {

    private boolean forceRefresh;

    public ForceRefreshRequest(app.games.results.LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, boolean forceRefresh) {
        super(client, null);
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        // The cast assumes the connected api is a GamesClient; any other type throws
        // ClassCastException.
        app.tasks.pending.GamesClient client = (app.tasks.pending.GamesClient) api;
        client.loadLeaderboards(this, this.forceRefresh);
    }
}
