/*
 * Fetches the inbox Intent from the games service client and sets it as the task result.
 * PlayerStatsClient.getPlayersIntent runs this task through zza.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.internal.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class InboxIntentTask2 extends GamesCallOperation<Intent> {

  public InboxIntentTask2(PlayerStatsClient client) {}

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Intent> callback)
      throws RemoteException {

    callback.setResult(client.getInboxIntent());
  }
}
