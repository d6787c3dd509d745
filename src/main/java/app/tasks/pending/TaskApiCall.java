/*
 * Adapts the zzcq base to a call with no result value: the inherited zzb hook casts the client to
 * GamesClient and runs the subclass's call with the callback.
 */
package app.tasks.pending;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzcq;

import app.games.base.api.tasks.ResultCallback2;

public abstract class TaskApiCall<L> extends zzcq {

    public TaskApiCall(zzci holder) {
        super(holder);
    }

    public abstract void call(GamesClient client, ResultCallback2<Void> callback)
            throws RemoteException;

    /**
     * A SecurityException thrown by call goes to callback.d instead of propagating, while a
     * RemoteException still propagates and a client that is not a GamesClient fails the cast.
     */
    @Override
    public final void zzb(Api.zzb client, ResultCallback2 callback)
            throws RemoteException {
        GamesClient gClient = (GamesClient) client;
        try {
            call(gClient, callback);
        } catch (SecurityException e) {
            callback.d(e);
        }
    }
}
