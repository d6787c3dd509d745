/*
 * Completes with the Intent that getSelectRequestsIntentRemote returns. The constructor argument
 * is ignored.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetSavedGamesIntentTask extends GamesCallOperation<Intent> {
    public GetSavedGamesIntentTask(PlayerGamesClient playerGamesClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Intent> resultCallback2) throws RemoteException {
        // The Intent is passed through unchanged, and a RemoteException skips setResult and
        // propagates.
        resultCallback2.setResult(gamesClient.getSelectRequestsIntentRemote());
    }
}
