/*
 * Player-search call that stores a game id, a long timestamp and a token. On zza it passes them,
 * after itself, to GamesClient.loadPlayerSearchResults. Unlike most requests here, it extends
 * BaseCall through a one-argument constructor.
 */
package app.games.results;

import android.os.RemoteException;

import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class LongStringRequest extends app.games.results.BaseCall {
    private String gameId;
    private long timestamp;
    private String token;

    public LongStringRequest(app.games.results.LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String gameId, long timestamp, String token) {
        super(client);
        this.gameId = gameId;
        this.timestamp = timestamp;
        this.token = token;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        // The cast assumes the connected api is a GamesClient; otherwise it throws
        // ClassCastException.
        client.loadPlayerSearchResults(this, this.gameId, this.timestamp, this.token);
    }
}
