/*
 * ByIdRequest that passes itself, a string and an int to GamesClient.updateById. Its
 * StringIdResult carries the id given to the constructor.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class StringIntRequestWithTarget extends app.games.results.ByIdRequest {

    private String string;
    private int level;

    public StringIntRequestWithTarget(app.games.results.RealTimeMultiplayerImpl impl, String requestId, GoogleApiClient client, String string, int level) {
        super(requestId, client);
        this.string = string;
        this.level = level;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        app.tasks.pending.GamesClient gameClient = (app.tasks.pending.GamesClient) client;
        // Passes this as the first argument, where NullTargetStringIntRequest passes null for the
        // same update.
        gameClient.updateById(this, this.string, this.level);
    }
}
