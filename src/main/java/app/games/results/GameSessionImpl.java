/*
 * Game-session API that turns flag requests into FlagCall or FlaggedValuesCall objects passed to
 * zzd, and records a labeled value either directly on a connected client or through a
 * StringIntCall when the client is not connected.
 */
package app.games.results;

import android.annotation.SuppressLint;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import app.games.client.Games;
import app.games.client.session.GameSession;
import app.tasks.pending.GamesClient;

public final class GameSessionImpl implements GameSession {
    @Override
    public final PendingResult<GameSession.SessionResult> requestWithFlag(
            GoogleApiClient google, final boolean session) {
        return google.zzd(new FlagCall(this, google,session));
    }

    @Override
    @SuppressLint("MissingRemoteException")
    public final void sendLabeledValue(GoogleApiClient google, String label, int value) {
        // findClientSafe returning null makes the method a silent no-op.
        GamesClient games_client = Games.findClientSafe(google,false);
        if (games_client == null) {
            return;
        }

        // Not connected yet: queue the call until the client connects
        if(!(games_client.isConnected())){
            // StringIntCall keeps label and value so its zza repeats the same incrementEventLocal
            // call the connected branch makes.
            google.zze( new StringIntCall(this, google, label, value));
        } else {
            games_client.incrementEventLocal(label, value);
        }
    }

    @Override
    public final PendingResult<GameSession.SessionResult> requestWithFlagAndValues(GoogleApiClient google, final boolean session, final String... values) {
        return google.zzd(new FlaggedValuesCall(this, google, session, values));
    }
}
