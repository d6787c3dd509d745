/*
 * Signs the games service client out remotely, then reports true through the callback. The zzck
 * given to the constructor goes to the BooleanTaskApiCall superclass.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzck;

import app.tasks.pending.BooleanTaskApiCall;
import app.games.client.internal.GamesServiceClient;
import app.games.client.match.MatchResults;
import app.games.tasks.ResultCallback2;

public final class ClearTask extends
    BooleanTaskApiCall<MatchResults.MatchResult> {

  public ClearTask(VideosClient client, zzck callback) {

    super(callback);
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Boolean> callback)
      throws RemoteException, SecurityException {

    client.signOutRemote();

    // Reached only when signOutRemote returns without throwing.
    callback.setResult(true);
  }
}
