/*
 * Reports ackId to the remote service with a count of CODE_OK (0), then completes with no value.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SetAckTask extends GamesCallOperation<Void>
{

    private String ackId;

    public SetAckTask(RealTimeClient socket, String ackId)
    {
        this.ackId = ackId;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Void> callback) throws RemoteException
    {
        client.incrementEventRemote(ackId, ResultCodes.CODE_OK);
        // Reached only if the remote call returns; a RemoteException leaves the callback unset.
        callback.setResult(null);
    }

}
