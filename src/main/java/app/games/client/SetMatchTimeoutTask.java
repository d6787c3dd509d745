/*
 * Built by GamesClient.updateMatchData; it forwards matchId and timeout to the service client and
 * completes with null.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SetMatchTimeoutTask extends GamesCallOperation<Void>
{

    private String matchId;
    private long timeout;

    public SetMatchTimeoutTask(GamesClient client,
                               String matchId, long timeout)
    {
        this.matchId = matchId;
        this.timeout = timeout;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Void> callback) throws RemoteException
    {
        // The first and last arguments are null, so only matchId and timeout carry data. setResult
        // follows only if this call returns normally.
        client.loadPlayerSearchResults(null, matchId, timeout, null);
        callback.setResult(null);
    }

}
