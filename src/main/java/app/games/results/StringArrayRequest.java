/*
 * Quest-by-id load built by GamesRequestsImpl.loadQuestsByIds. It stores a flag and an id array,
 * and on zza passes both, after itself, to GamesClient.loadQuestsById.
 */
package app.games.results;

import android.os.RemoteException;

import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringArrayRequest extends StatusCall {
    /**
     * Holds the forceReload flag from loadQuestsByIds.
     */
    private boolean includeGames;
    /**
     * Kept by reference, so edits to the varargs array before zza runs are what get sent.
     */
    private String[] requestIds;

    public StringArrayRequest(GamesRequestsImpl gamesRequestsImpl, GoogleApiClient client, boolean includeGames, String[] requestIds) {
        super(client, null);
        this.includeGames = includeGames;
        this.requestIds = requestIds;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        client.loadQuestsById(this, this.includeGames, this.requestIds);
    }
}
