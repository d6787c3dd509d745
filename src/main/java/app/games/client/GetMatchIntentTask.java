/*
 * Asks the Games service client for an inbox request intent, using two ints and a flag. It
 * completes its callback synchronously with the returned Intent.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class GetMatchIntentTask extends GamesCallOperation<Intent>
{

    private int first;
    private int second;
    private boolean flag;

    public GetMatchIntentTask(RealTimeClient socket, int first,
                              int second, boolean flag)
    {
        this.first = first;
        this.second = second;
        this.flag = flag;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Intent> callback) throws RemoteException
    {
        // A RemoteException from the call propagates out of execute before setResult runs.
        callback.setResult(
                client.getRequestInboxIntentRemote(first, second, flag)
        );
    }

}
