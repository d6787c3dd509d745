/*
 * Releases a turn-based match by its stored id and then completes with a null result.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class ReleaseMatchTask extends GamesCallOperation<Void> {
    private String matchId;

    public ReleaseMatchTask(TurnBasedMultiplayerClient turnBasedMultiplayerClient, String matchId) {
        this.matchId = matchId;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Void> resultCallback2) throws RemoteException {
        // The constant 1 is passed unchanged, and setResult is reached only if releaseMatch
        // returns normally.
        gamesClient.releaseMatch(this.matchId, 1);
        resultCallback2.setResult(null);
    }
}
