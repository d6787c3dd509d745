/*
 * Completes with the Bundle that consumePendingBundle returns. The constructor argument is
 * ignored.
 */
package app.games.client;

import android.os.Bundle;
import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetSettingsBundleTask extends GamesCallOperation<Bundle> {
    public GetSettingsBundleTask(PlayerGamesClient playerGamesClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Bundle> resultCallback2) throws RemoteException {
        // The Bundle goes to setResult unchanged, and a RemoteException skips setResult and
        // propagates.
        resultCallback2.setResult(gamesClient.consumePendingBundle());
    }
}
