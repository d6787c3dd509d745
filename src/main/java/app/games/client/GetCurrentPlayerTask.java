/*
 * Completes with the current Player from the games client. The constructor argument is ignored.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.Player;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetCurrentPlayerTask extends GamesCallOperation<Player> {
    public GetCurrentPlayerTask(PlayersClient playersClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Player> resultCallback2) throws RemoteException {
        // The Player from getCurrentPlayer goes to setResult unchanged, and a RemoteException
        // propagates before any result is set.
        resultCallback2.setResult(gamesClient.getCurrentPlayer());
    }
}
