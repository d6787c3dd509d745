/*
 * Completes with the current Game from the games client. The constructor argument is ignored.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.Game;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetCurrentGameTask extends GamesCallOperation<Game> {
    public GetCurrentGameTask(GamesPlayerClient gamesPlayerClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Game> resultCallback2) throws RemoteException {
        // The Game from getCurrentGame goes to setResult unchanged, and a RemoteException skips
        // setResult and propagates.
        resultCallback2.setResult(gamesClient.getCurrentGame());
    }
}
