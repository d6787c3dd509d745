/*
 * Completes with the string that getCurrentAccountIdRemote returns. The constructor argument is
 * ignored.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetCurrentPlayerIdTask extends GamesCallOperation<String> {
    public GetCurrentPlayerIdTask(PlayerGamesClient playerGamesClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<String> resultCallback2) throws RemoteException {
        // The value is passed through unchanged, and a RemoteException propagates before setResult
        // is reached.
        resultCallback2.setResult(gamesClient.getCurrentAccountIdRemote());
    }
}
