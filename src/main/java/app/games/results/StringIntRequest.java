/*
 * ByIdRequest that sends a name and an int, after itself, to
 * GamesClient.loadLeaderboardScoresPage. Its StringIdResult reports the id given to the
 * constructor.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringIntRequest extends app.games.results.ByIdRequest {

    private String name;
    private int level;

    public StringIntRequest(app.games.results.RealTimeMultiplayerImpl impl, String requestId, GoogleApiClient client, String name, int level) {
        // The id is kept by ByIdRequest for the result and is not passed in zza.
        super(requestId, client);
        this.name = name;
        this.level = level;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        app.tasks.pending.GamesClient client = (app.tasks.pending.GamesClient) api;
        client.loadLeaderboardScoresPage(this, this.name, this.level);
    }
}
