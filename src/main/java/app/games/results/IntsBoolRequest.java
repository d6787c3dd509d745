/*
 * Paged snapshot load. The constructor records an account name, three ints and a refresh flag. zza
 * passes all five in that order, after itself, to GamesClient.loadSnapshotsPage. PlayerCall
 * supplies the result type.
 */
package app.games.results;

import android.os.RemoteException;

import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class IntsBoolRequest extends PlayerCall {
    private String accountName;
    private int maxResults;
    private int startPosition;
    private int options;
    private boolean forceRefresh;

    public IntsBoolRequest(LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String accountName, int maxResults, int startPosition, int options, boolean forceRefresh) {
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
        // The order maxResults, startPosition, options must match the parameters of
        // loadSnapshotsPage; swapping two int fields would still compile but send the wrong
        // values.
        client.loadSnapshotsPage(this, this.accountName, this.maxResults, this.startPosition, this.options, this.forceRefresh);
    }
}
