/*
 * Serves as the base for Games calls that report through a ResultCallback2. Subclasses implement
 * execute, and zza adapts the generic client and callback into that call.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzde;
import com.google.android.gms.common.internal.Hide;

import app.tasks.ResultCallback2;
import app.tasks.pending.GamesClient;

/**
 * TResult is the value type that the callback passed to execute receives.
 */
public abstract class GamesCallOperation<TResult> extends zzde {
    @Hide
    public abstract void execute(GamesClient gamesClient, ResultCallback2<TResult> resultCallback2) throws RemoteException;

    /**
     * The cast sits inside the try, but only RemoteException and SecurityException are caught and
     * handed to setFailure. A ClassCastException or other runtime error still propagates to the
     * caller.
     */
    @Override // com.google.android.gms.common.api.internal.zzde
    @Hide
    public final void zza(Api.zzb client, ResultCallback2 resultCallback2) throws RemoteException {
        try {
            execute((GamesClient) client, resultCallback2);
        } catch (RemoteException | SecurityException e) {
            resultCallback2.setFailure(e);
        }
    }
}
