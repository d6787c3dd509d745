/*
 * Completes with the current player id from the games client. The constructor argument is ignored.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetCurrentAccountTask extends GamesCallOperation<String> {
    public GetCurrentAccountTask(PlayersClient playersClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<String> resultCallback2) throws RemoteException {
        // Passes true to getCurrentPlayerId, and the returned id becomes the task result
        // unchanged.
        resultCallback2.setResult(gamesClient.getCurrentPlayerId(true));
    }
}
