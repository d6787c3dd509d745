/*
 * Requests a match intent for matchId with only the first bound set; GamesClient.getMatchIntent
 * builds it.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class OpenMatchWithLimitTask extends GamesCallOperation<Intent>
{

    private String matchId;
    private int limit;

    public OpenMatchWithLimitTask(GamesClient client,
                                  String matchId, int limit)
    {
        this.matchId = matchId;
        this.limit = limit;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Intent> callback) throws RemoteException
    {
        // limit fills the first slot and -1 the second, so a limit of 3 sends (matchId, 3, -1).
        callback.setResult(client.getMatchIntentRemote(matchId, limit, -1));
    }

}
