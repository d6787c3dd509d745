/*
 * Sends one reliable message through the games service's sendReliableMessage and turns the
 * returned code into success or failure. The payload, recipient and text from the constructor are
 * stored and read in execute.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzb;

import app.games.client.internal.GamesServiceClient;
import app.tasks.pending.IGamesService;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SendMessageTask extends
    GamesCallOperation<Void> {

  private byte[] payload;
  private String recipientId;
  private String text;

  public SendMessageTask(
      RealTimeClient client,
      byte[] payload,
      String recipientId, String text) {

    super();
    this.payload = payload;
    this.recipientId = recipientId;
    this.text = text;
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Void> callback)
      throws RemoteException {

    // recipientId fills the second argument slot, and text is wrapped as a one-element array.
    int err = ((IGamesService) client.zzalw()).sendReliableMessage(
        payload,
        recipientId,
        new String[] { text });

    // Zero means success. Any nonzero code, for example 1, fails the task with the exception that
    // zzb.zzy builds from the 26601 status, whatever the returned code was.
    if (err == 0) {

      callback.setResult(null);
    } else {

      callback.setFailure(zzb.zzy(
          StatusCodes.statusFor(26601)));
    }
  }
}
