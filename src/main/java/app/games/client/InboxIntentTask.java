/*
 * Asks the games client for an Intent built from two ints and a flag, and completes with that
 * Intent.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class InboxIntentTask extends GamesCallOperation<Intent> {
    /**
     * The three values are captured at construction and passed to getAllPlayerSearchIntent in this
     * order when the task runs. The client argument is not kept.
     */
    private int count;
    private int limit;
    private boolean forceRefresh;

    public InboxIntentTask(TurnBasedMultiplayerClient turnBasedMultiplayerClient, int count, int limit, boolean forceRefresh) {
        this.count = count;
        this.limit = limit;
        this.forceRefresh = forceRefresh;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Intent> resultCallback2) throws RemoteException {
        // The Intent is passed through unchanged, and a RemoteException propagates before
        // setResult.
        resultCallback2.setResult(gamesClient.getAllPlayerSearchIntent(this.count, this.limit, this.forceRefresh));
    }
}
