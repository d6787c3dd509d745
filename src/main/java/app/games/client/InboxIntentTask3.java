/*
 * Holds no state and completes its callback immediately with the client's achievements intent.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class InboxIntentTask3 extends GamesCallOperation<Intent>
{

    public InboxIntentTask3(TurnBasedMultiplayerClient player)
    {
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Intent> callback) throws RemoteException
    {
        // No fields are kept, so every instance makes the same call; a RemoteException propagates
        // before setResult.
        callback.setResult(client.getAchievementsIntent());
    }

}
