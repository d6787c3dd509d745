/*
 * Unregister half that RealTimeClient.joinRoom pairs with RoomCancelOp; it is keyed by the
 * listener key taken from the holder. unregister makes no service call and always reports
 * Boolean.TRUE.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzck;

import app.games.client.multiplayer.realtime.RealTimeRoom;
import app.tasks.ResultCallback2;
import app.tasks.pending.BooleanTaskApiCall;
import app.tasks.pending.GamesServiceClient;

public final class SignalTrueVideoOp
        extends BooleanTaskApiCall<RealTimeRoom> {

    public SignalTrueVideoOp(final RealTimeClient realTimeClient, final zzck zzck) {
        super(zzck);
    }

    @Override
    public final void unregister(final GamesServiceClient service,
                                 final ResultCallback2<Boolean> resultCallback)
            throws RemoteException, SecurityException {
        resultCallback.setResult(Boolean.TRUE);
    }
}
