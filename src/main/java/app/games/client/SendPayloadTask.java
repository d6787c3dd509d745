/*
 * Sends a byte payload with a label and turns the returned int code into success or failure.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.internal.zzb;

import app.games.client.pending.GamesServiceClient;
import app.games.results.GamesCallOperation;
import app.games.tasks.ResultCallback2;

public final class SendPayloadTask extends GamesCallOperation<Void>
{

    private byte[] payload;
    private String label;

    public SendPayloadTask(RealTimeClient socket, byte[] payload,
                           String label)
    {
        this.payload = payload;
        this.label = label;
    }

    @Override
    public final void execute(GamesServiceClient client,
                              ResultCallback2<Void> callback) throws RemoteException
    {
        int errorCode = client.sendRealTimeMessageRemote(payload, label);
        // Only 0 counts as success. Any other code, whether 1 or -1, raises the same exception
        // built from status 26601, so the original code is not passed on.
        if (errorCode == 0)
        {
            callback.setResult(null);
        }
        else
        {
            callback.setException(zzb.zzy(StatusCodes.toStatus(26601)));
        }
    }

}
