/*
 * Sends one reliable message to a list of participants through the games service and maps the
 * returned code to success or failure. The constructor arguments are stored and read only when
 * execute runs.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.common.internal.zzbq;

import app.games.client.internal.GamesServiceClient;
import app.tasks.pending.IGamesService;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

import java.util.List;

public final class SendToParticipantsTask extends
    GamesCallOperation<Void> {

  private List participantIds;
  private byte[] payload;
  private String text;

  public SendToParticipantsTask(
      RealTimeClient client,
      List participantIds,
      byte[] payload,
      String text) {

    super();
    this.participantIds = participantIds;
    this.payload = payload;
    this.text = text;
  }

  @Override
  public final void execute(
      GamesServiceClient client,
      ResultCallback2<Void> callback)
      throws RemoteException {

    // This check runs at execute time, not in the constructor, so a null list fails only when the
    // task runs.
    zzbq.checkNotNull(participantIds, "Participant IDs must not be null");

    // Sizing the array to the list lets toArray fill it in place. For example, three ids give a
    // length-3 array, which is returned as is.
    String[] tmp = new String[participantIds.size()];

    String[] str = (String[]) participantIds.toArray(tmp);

    // Here text fills the second argument slot, and the participant ids fill the array slot.
    int err = ((IGamesService) client.zzalw()).sendReliableMessage(payload, text, str);

    // Every nonzero code maps to the same 26601 failure status, and the returned code itself is
    // not kept.
    if (err == 0) {

      callback.setResult(null);
    } else {

      callback.setFailure(zzb.zzy(
          StatusCodes.statusFor(26601)));
    }
  }
}
