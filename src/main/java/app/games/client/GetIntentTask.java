/*
 * Fetches the remote inbox Intent from the games service client and sets it as the task result. A
 * RemoteException from the call leaves execute before any result is set.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import app.games.client.internal.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class GetIntentTask extends GamesCallOperation<Intent> {

  public GetIntentTask(VideosClient client) {}

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Intent> callback)
      throws RemoteException {

    callback.setResult(client.getRemoteInboxIntent());
  }
}
