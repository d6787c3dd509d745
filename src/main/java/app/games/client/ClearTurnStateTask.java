/*
 * Passes a stored zzci to the games service client's clearTurnState, then completes the Void
 * result with null. The constructor gives one zzci to the TaskApiCall superclass and keeps the
 * other for execute.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzci;

import app.games.client.internal.GamesServiceClient;
import app.tasks.pending.TaskApiCall;
import app.games.client.match.MatchResults;
import app.games.tasks.ResultCallback2;

public final class ClearTurnStateTask extends
    TaskApiCall<MatchResults.MatchResult> {

  private zzci callback;

  public ClearTurnStateTask(
      VideosClient client,
      zzci holder,
      zzci callback) {

    super(holder);
    this.callback = callback;
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Void> resultCallback)
      throws RemoteException, SecurityException {


    client.clearTurnState(callback);

    // Reached only when clearTurnState returns without throwing.
    resultCallback.setResult(null);
  }
}
