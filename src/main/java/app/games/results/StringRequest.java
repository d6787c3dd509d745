/*
 * Single-quest load built by GamesRequestsImpl.loadQuest. It stores the id and on zza calls
 * GamesClient.loadQuest with itself and that id. StringRequestBase wraps a status in a
 * QuestResultImpl.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringRequest extends app.games.results.StringRequestBase {
    /**
     * Receives the questId argument of GamesRequestsImpl.loadQuest.
     */
    private String playerId;

    public StringRequest(GamesRequestsImpl gamesRequestsImpl, GoogleApiClient client, String playerId) {
        super(client, null);
        this.playerId = playerId;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        app.tasks.pending.GamesClient client = (app.tasks.pending.GamesClient) api;
        client.loadQuest(this, this.playerId);
    }
}
