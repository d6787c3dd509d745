/*
 * Adapts the zzdo base to a call producing a Boolean: the inherited zzc hook casts the client to
 * GamesClient and runs the subclass's call with the callback.
 */
package app.tasks.pending;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzck;
import com.google.android.gms.common.api.internal.zzdo;

import app.games.base.api.tasks.ResultCallback2;

public abstract class BooleanTaskApiCall<L> extends zzdo {

    public BooleanTaskApiCall(zzck holder) {
        super(holder);
    }

    public abstract void call(GamesClient client, ResultCallback2<Boolean> callback)
            throws RemoteException;

    /**
     * A SecurityException thrown by call goes to callback.d instead of propagating, while a
     * RemoteException still propagates and a client that is not a GamesClient fails the cast.
     */
    @Override
    public final void zzc(Api.zzb client, ResultCallback2 callback)
            throws RemoteException {
        GamesClient gClient = (GamesClient) client;
        try {
            call(gClient, callback);
        } catch (SecurityException e) {
            callback.d(e);
        }
    }
}
