/*
 * Requests a match intent for matchId without giving either bound.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class OpenMatchIntentTask extends GamesCallOperation<Intent>
{

    private String matchId;

    public OpenMatchIntentTask(GamesClient client,
                               String matchId)
    {
        this.matchId = matchId;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Intent> callback) throws RemoteException
    {
        // Both bounds are -1, the same value OpenMatchWithLimitTask uses for its unset second
        // bound. The intent is set synchronously.
        callback.setResult(client.getMatchIntentRemote(matchId, -1, -1));
    }

}
