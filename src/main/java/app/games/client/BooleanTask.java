/*
 * Asks the games service client whether it is signed in remotely, via isSignedInRemotely, and
 * hands that boolean to the result callback as the task's value.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.client.internal.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class BooleanTask extends GamesCallOperation<Boolean> {

  public BooleanTask(VideosClient client) {
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Boolean> callback)
      throws RemoteException {

    callback.setResult(client.isSignedInRemotely());
  }
}
