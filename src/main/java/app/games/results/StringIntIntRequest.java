/*
 * Score-loading call that keeps an account name and two ints. On zza it calls
 * GamesClient.loadScore with itself, a null second argument, then the three stored values.
 * EventCall decides the result type.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringIntIntRequest extends app.games.results.EventCall {

    private String accountName;
    private int leaderboardId;
    private int timeSpan;

    public StringIntIntRequest(LeaderboardsImpl impl, GoogleApiClient client, String accountName, int leaderboardId, int timeSpan) {
        super(client, null);
        this.accountName = accountName;
        this.leaderboardId = leaderboardId;
        this.timeSpan = timeSpan;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        app.tasks.pending.GamesClient client = (app.tasks.pending.GamesClient) api;
        // The second argument is null for every call from this class; leaderboardId comes before
        // timeSpan, as in the constructor.
        client.loadScore(this, null, this.accountName, this.leaderboardId, this.timeSpan);
    }
}
