/*
 * Sends a reliable message through the games client. The task completes with the Integer that
 * comes back, or fails with a status exception when that Integer is -1.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.internal.zzb;

import app.games.client.internal.GamesClient;
import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;

public final class MessageSendTask extends GamesCallOperation<Integer> {
    /**
     * All four values are stored at construction and passed unchanged, in this order, to
     * sendReliableMessage.
     */
    private zzci holder;
    private byte[] payload;
    private String key;
    private String label;

    public MessageSendTask(RealTimeClient realTimeClient, zzci holder, byte[] payload, String key, String label) {
        this.holder = holder;
        this.payload = payload;
        this.key = key;
        this.label = label;
    }

    @Override
    public final void execute(GamesClient gamesClient, ResultCallback2<Integer> resultCallback2) throws RemoteException {
        // result is unboxed in the check below, so a null return would throw NullPointerException
        // before either branch runs.
        Integer result = gamesClient.sendReliableMessage(this.holder, this.payload, this.key, this.label);
        // -1 signals that the message was not accepted
        if (result.intValue() == -1) {
            // The fixed code 26601 becomes a Status and then an exception, so the Task fails
            // instead of completing with -1.
            resultCallback2.setException(zzb.zzy(StatusCodes.toStatus(26601)));
        } else {
            resultCallback2.setResult(result);
        }
    }
}
