/*
 * Registers a stored zzci with the games service client through registerRoomStatusListener, then
 * completes the Void result with null. The constructor gives one zzci to the TaskApiCall
 * superclass and keeps the other for execute.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzci;

import app.games.client.internal.GamesServiceClient;
import app.tasks.pending.TaskApiCall;
import app.games.client.stats.Request;
import app.games.tasks.ResultCallback2;

public final class DeleteTask extends
    TaskApiCall<Request> {

  private zzci callback;

  public DeleteTask(
      PlayerStatsClient client,
      zzci holder,
      zzci callback) {

    super(holder);
    // PlayerStatsClient.updateProfile passes the same zzci as both holder and callback.
    this.callback = callback;
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Void> resultCallback)
      throws RemoteException, SecurityException {

    client.registerRoomStatusListener(callback);

    resultCallback.setResult(null);
  }
}
