/*
 * Runs as an operation whose result arrives later: execute sends sessionKey to the remote service,
 * and a TokenCallback afterwards hands the token to the task's callback.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.client.pending.RemoteGamesService;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class GetSessionTokenTask extends GamesCallOperation<String>
{

    private String sessionKey;

    public GetSessionTokenTask(RealTimeClient socket, String sessionKey)
    {
        this.sessionKey = sessionKey;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<String> callback) throws RemoteException
    {
        // setResult is never called here. The cast throws ClassCastException if zzalw() returns
        // anything but a RemoteGamesService.
        TokenCallback tokenCallback = new TokenCallback(this, callback);
        ((RemoteGamesService) client.zzalw())
                .removeAchievement(tokenCallback, sessionKey);
    }

}
