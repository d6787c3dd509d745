/*
 * Completes with the Integer that getRemoteSignInStatus returns. The constructor argument is
 * ignored.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetPendingCountTask extends GamesCallOperation<Integer> {
    public GetPendingCountTask(PlayerGamesClient playerGamesClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Integer> resultCallback2) throws RemoteException {
        // The value goes to setResult unchanged, and a RemoteException propagates before
        // setResult.
        resultCallback2.setResult(gamesClient.getRemoteSignInStatus());
    }
}
