/*
 * Call operation that forwards the stored int to setRemoteGravity and then completes the callback
 * with null. A RemoteException from the service propagates before the callback is set. The client
 * argument is not kept.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;
import app.tasks.pending.GamesServiceClient;

public final class SetIntOp extends GamesCallOperation<Void> {
    private int requestId;

    public SetIntOp(final NotificationClient notificationClient, final int requestId) {
        this.requestId = requestId;
    }

    @Override
    public final void execute(final GamesServiceClient service,
                              final ResultCallback2<Void> resultCallback) throws RemoteException {
        service.setRemoteGravity(this.requestId);
        resultCallback.setResult(null);
    }
}
