/*
 * Registers a View with the games client for popups and then completes with a null result.
 */
package app.games.client;

import android.os.RemoteException;
import android.view.View;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class ViewRegisterTask extends GamesCallOperation<Void> {
    private View view;

    public ViewRegisterTask(PlayerGamesClient playerGamesClient, View view) {
        this.view = view;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Void> resultCallback2) throws RemoteException {
        // The View is the one captured at construction, and setResult runs only if
        // setViewForPopups does not throw.
        gamesClient.setViewForPopups(this.view);
        resultCallback2.setResult(null);
    }
}
