/*
 * Passes token to the remote service with CODE_OK (0) as the second argument, then completes with
 * no value.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SetTokenTask extends GamesCallOperation<Void>
{

    private String token;

    public SetTokenTask(RealTimeClient socket, String token)
    {
        this.token = token;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Void> callback) throws RemoteException
    {
        client.sendTokenRemote(token, ResultCodes.CODE_OK);
        // Reached only when sendTokenRemote returns without throwing.
        callback.setResult(null);
    }

}
