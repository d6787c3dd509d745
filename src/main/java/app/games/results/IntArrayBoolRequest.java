/*
 * Quest-loading call built by GamesRequestsImpl.loadQuests. It stores the filter array, an int and
 * a flag, then passes them, after itself, to GamesClient.loadQuests when zza runs. StatusCall
 * supplies the result type.
 */
package app.games.results;

import android.os.RemoteException;

import app.tasks.pending.GamesClient;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class IntArrayBoolRequest extends StatusCall {
    /**
     * Stored by reference, so edits to the caller's array before zza runs are what get sent.
     */
    private int[] requestIds;
    private int count;
    private boolean includeCompleted;

    public IntArrayBoolRequest(GamesRequestsImpl gamesRequestsImpl, GoogleApiClient client, int[] requestIds, int count, boolean includeCompleted) {
        super(client, null);
        this.requestIds = requestIds;
        // Holds the sortOrder value passed by GamesRequestsImpl.loadQuests.
        this.count = count;
        this.includeCompleted = includeCompleted;
    }

    @Override
    public final void zza(Api.zzb api) throws RemoteException {
        GamesClient client = (GamesClient) api;
        client.loadQuests(this, this.requestIds, this.count, this.includeCompleted);
    }
}
