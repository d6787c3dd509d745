/*
 * Registers a match listener through the games client and reports completion with a null result.
 */
package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.games.TurnBasedMultiplayerClient;

import app.games.client.internal.GamesClient;
import app.tasks.pending.TaskApiCall;
import app.games.client.multiplayer.turnbased.TurnBasedMatchService;
import app.tasks.ResultCallback2;

public final class DismissInvitationTask extends TaskApiCall<TurnBasedMatchService> {
    /**
     * The second holder is kept here and is the one passed to registerMatchListener.
     */
    private zzci invitationId;

    public DismissInvitationTask(TurnBasedMultiplayerClient turnBasedMultiplayerClient, zzci holder, zzci listenerHolder) {
        // The first holder goes to the TaskApiCall superclass, and the client argument is not
        // stored.
        super(holder);
        this.invitationId = listenerHolder;
    }

    @Override
    public final void register(GamesClient gamesClient, ResultCallback2<Void> resultCallback2) throws RemoteException, SecurityException {
        gamesClient.registerMatchListener(this.invitationId);
        resultCallback2.setResult(null);
    }
}
