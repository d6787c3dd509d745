/*
 * Leaves a turn-based match by its stored id and then completes with a null result.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class LeaveMatchTask extends GamesCallOperation<Void> {
    private String matchId;

    public LeaveMatchTask(TurnBasedMultiplayerClient turnBasedMultiplayerClient, String matchId) {
        this.matchId = matchId;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Void> resultCallback2) throws RemoteException {
        // setResult runs only after leaveMatch returns, so a RemoteException leaves the task
        // without a result here.
        gamesClient.leaveMatch(this.matchId);
        resultCallback2.setResult(null);
    }
}
