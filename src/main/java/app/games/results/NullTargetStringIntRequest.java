/*
 * ByIdRequest that, when run, calls GamesClient.updateById with the stored string and int. Its id
 * is what the StringIdResult from ByIdRequest.zzb reports.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class NullTargetStringIntRequest extends app.games.results.ByIdRequest {

    private String string;
    private int level;

    public NullTargetStringIntRequest(app.games.results.RealTimeMultiplayerImpl impl, String requestId, GoogleApiClient client, String string, int level) {
        super(requestId, client);
        this.string = string;
        this.level = level;
    }

    /**
     * Differs from StringIntRequestWithTarget only in passing null instead of this as the first
     * argument.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        app.tasks.pending.GamesClient gameClient = (app.tasks.pending.GamesClient) client;
        // Sent without a result callback.
        gameClient.updateById(null, this.string, this.level);
    }
}
