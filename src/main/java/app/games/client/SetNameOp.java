/*
 * Call operation that forwards name, expiry and token to loadPlayerSearchResults, with null as the
 * first argument, and then completes the callback with null. If the service call throws
 * RemoteException, the callback is never set. The TokenClient argument is not stored.
 */
package app.games.client;

import android.os.RemoteException;

import app.games.results.GamesCallOperation;
import app.tasks.ResultCallback2;
import app.tasks.pending.GamesServiceClient;

public final class SetNameOp extends GamesCallOperation<Void> {
    private String name;
    private String token;
    private long expiry;

    public SetNameOp(final TokenClient tokenClient, final String name, final long expiry,
                     final String token) {
        this.name = name;
        this.expiry = expiry;
        this.token = token;
    }

    @Override
    public final void execute(final GamesServiceClient service,
                              final ResultCallback2<Void> resultCallback) throws RemoteException {
        // The arguments go in the same order as the constructor stores them.
        service.loadPlayerSearchResults(null, this.name, this.expiry, this.token);
        resultCallback.setResult(null);
    }
}
