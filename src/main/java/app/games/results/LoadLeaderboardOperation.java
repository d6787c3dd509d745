/*
 * Builds a stream call that sends three integers to GamesClient.loadEventsPage. As a
 * StreamResultCall, a bare status for it becomes a ResultBase.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadLeaderboardOperation extends StreamResultCall {
    private int span;
    private int collection;
    private int maxResults;

    /**
     * Arguments map in order (i to span, i2 to collection, i3 to maxResults), and zza passes them
     * on in that same order. For example, (1, 2, 25) reaches the client as 1, 2, 25.
     */
    public LoadLeaderboardOperation(GameRequestsImpl gameRequestsImpl, GoogleApiClient apiClient, int i, int i2, int i3) {
        super(apiClient, null);
        this.span = i;
        this.collection = i2;
        this.maxResults = i3;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadEventsPage(this, this.span, this.collection, this.maxResults);
    }
}
