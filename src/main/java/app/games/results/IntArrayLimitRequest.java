/*
 * Turn-based load call that forwards a limit and an int array, after itself, to
 * GamesClient.loadRequestsPage. TurnBasedMatchLoadCall decides the result type.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class IntArrayLimitRequest extends app.games.results.TurnBasedMatchLoadCall {

    private int limit;
    private int[] mExtras;

    public IntArrayLimitRequest(app.games.results.TurnBasedMultiplayerImpl impl, GoogleApiClient client, int limit, int[] extras) {
        super(client, null);
        this.limit = limit;
        // The array is kept by reference, so later edits by the caller reach the request sent in
        // zza.
        this.mExtras = extras;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        app.tasks.pending.GamesClient client = (app.tasks.pending.GamesClient) api;
        client.loadRequestsPage(this, this.limit, this.mExtras);
    }
}
