/*
 * Completes with the account name that the games client reports. The constructor argument is
 * ignored.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetAccountNameTask extends GamesCallOperation<String> {
    public GetAccountNameTask(PlayerGamesClient playerGamesClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<String> resultCallback2) throws RemoteException {
        // The value from getAccountName goes to setResult unchanged, and a RemoteException
        // propagates before setResult is reached.
        resultCallback2.setResult(gamesClient.getAccountName());
    }
}
