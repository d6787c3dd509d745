/*
 * Player leaderboard page load. It stores an account name, three ints and a refresh flag, and zza
 * forwards them in that order, after itself, to GamesClient.loadPlayerLeaderboard. It has the same
 * fields as IntsBoolRequest but calls a different GamesClient method. PlayerCall supplies the
 * result type.
 */
package app.games.results;

import android.os.RemoteException;

import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringIntsBoolRequest extends PlayerCall {
    private String accountName;
    private int maxResults;
    private int startPosition;
    private int options;
    private boolean forceRefresh;

    public StringIntsBoolRequest(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String accountName, int maxResults, int startPosition, int options, boolean forceRefresh) {
        super(client, null);
        this.accountName = accountName;
        this.maxResults = maxResults;
        this.startPosition = startPosition;
        this.options = options;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        // The three int arguments sit next to each other, so their order must match the parameters
        // of loadPlayerLeaderboard; a swap compiles unnoticed.
        client.loadPlayerLeaderboard(this, this.accountName, this.maxResults, this.startPosition, this.options, this.forceRefresh);
    }
}
