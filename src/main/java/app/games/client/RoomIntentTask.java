/*
 * Asks the games service client for a waiting-room Intent for a stored Room and participant count,
 * and delivers that Intent through the result callback.
 */
package app.games.client;

import android.content.Intent;
import android.os.RemoteException;

import com.google.android.gms.games.multiplayer.realtime.Room;

import app.games.client.internal.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class RoomIntentTask extends GamesCallOperation<Intent> {

  private Room room;
  /**
   * Holds the constructor's minParticipantsToStart, which is passed unchanged as the second
   * argument of getWaitingRoomIntentRemote.
   */
  private int index;

  public RoomIntentTask(
      RealTimeClient client,
      Room room, int minParticipantsToStart) {

    super();
    this.room = room;
    this.index = minParticipantsToStart;
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Intent> callback)
      throws RemoteException {

    callback.setResult(client.getWaitingRoomIntentRemote(room, index));
  }
}
