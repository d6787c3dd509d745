/*
 * Forwards matchId and variant to the client's local increment call and completes with null.
 * Unlike SetAckTask, it does not use the remote call.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SetVariantTask extends GamesCallOperation<Void>
{

    private String matchId;
    private int variant;

    public SetVariantTask(EventsClient socket, String matchId, int variant)
    {
        this.matchId = matchId;
        this.variant = variant;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Void> callback) throws RemoteException
    {
        client.incrementEventLocal(matchId, variant);
        // No return code is checked, so completion signals only that the call did not throw.
        callback.setResult(null);
    }

}
