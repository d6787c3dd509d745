/*
 * Ranking call that stores a string and a flag and on zza sends both, after itself, to
 * GamesClient.loadBuddiesPage. BooleanRequestBase turns a status into a BufferResult.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringBooleanRequest extends app.games.results.BooleanRequestBase {

    private String value;
    private boolean enabled;

    public StringBooleanRequest(app.games.results.LeaderboardsImpl leaderboardsImpl, GoogleApiClient client, String value, boolean enabled) {
        super(client, null);
        this.value = value;
        this.enabled = enabled;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        app.tasks.pending.GamesClient client = (app.tasks.pending.GamesClient) api;
        // The cast throws ClassCastException if the api is not a GamesClient.
        client.loadBuddiesPage(this, this.value, this.enabled);
    }
}
