/*
 * Requests a match intent for matchId with both bounds supplied; GamesClient.getRematchIntent
 * builds it.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class OpenMatchRangeIntentTask extends GamesCallOperation<Intent>
{

    private String matchId;
    private int minValue;
    private int maxValue;

    public OpenMatchRangeIntentTask(GamesClient client, String matchId,
                                    int minValue, int maxValue)
    {
        this.matchId = matchId;
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Intent> callback) throws RemoteException
    {
        // Values pass through unchanged, so minValue 2 and maxValue 8 become
        // getMatchIntentRemote(matchId, 2, 8). Nothing checks that min is at most max.
        callback.setResult(client.getMatchIntentRemote(matchId, minValue, maxValue));
    }
    
}
