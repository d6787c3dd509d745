/*
 * Completes with the Intent that getInvitationInboxIntentRemote returns. The constructor argument
 * is ignored.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class GetSelectPlayersIntentTask extends GamesCallOperation<Intent> {
    public GetSelectPlayersIntentTask(PlayersClient playersClient) {
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Intent> resultCallback2) throws RemoteException {
        // The Intent goes to setResult unchanged, and a RemoteException propagates before
        // setResult.
        resultCallback2.setResult(gamesClient.getInvitationInboxIntentRemote());
    }
}
