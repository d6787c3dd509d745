/*
 * Removes the match listener through the games client and reports true when that call returns.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzck;
import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.tasks.pending.BooleanTaskApiCall;
import app.games.client.internal.GamesClient;
import app.games.client.multiplayer.turnbased.TurnBasedMatchService;
import app.tasks.ResultCallback2;

public final class LeaveMatchOp extends BooleanTaskApiCall<TurnBasedMatchService> {
    public LeaveMatchOp(TurnBasedMultiplayerClient turnBasedMultiplayerClient, zzck listenerKey) {
        // The listener key goes to the BooleanTaskApiCall superclass, and the client argument is
        // not stored.
        super(listenerKey);
    }

    @Override
    public final void unregister(GamesClient gamesClient, ResultCallback2<Boolean> resultCallback2) throws RemoteException, SecurityException {
        gamesClient.unregisterMatchListener();
        // This line is reached only if unregisterMatchListener returns normally. If it throws, no
        // result is set and the exception propagates.
        resultCallback2.setResult(Boolean.valueOf(true));
    }
}
