/*
 * Completes with the Integer that getRemoteQuestCount returns. The turn-based client argument is
 * ignored.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetMaxMatchesTask extends GamesCallOperation<Integer> {
    public GetMaxMatchesTask(TurnBasedMultiplayerClient turnBasedMultiplayerClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Integer> resultCallback2) throws RemoteException {
        // The count goes to setResult unchanged, and a RemoteException propagates before setResult
        // is reached.
        resultCallback2.setResult(gamesClient.getRemoteQuestCount());
    }
}
