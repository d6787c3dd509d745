/*
 * Builds a player Intent for a given Player and completes with it.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class PlayerIntentTask extends GamesCallOperation<Intent> {
    private Player player;

    public PlayerIntentTask(PlayersClient playersClient, Player player) {
        this.player = player;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Intent> resultCallback2) throws RemoteException {
        // The Player is wrapped in a new PlayerEntity on each run before it is passed on. The
        // returned Intent becomes the result, and a RemoteException propagates.
        resultCallback2.setResult(gamesClient.getPlayerSearchIntentRemote(new PlayerEntity(this.player)));
    }
}
