/*
 * Session call built by GameSessionImpl.requestWithFlag; it keeps the boolean flag and, in zza,
 * casts the client to GamesClient to load player search results with it.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class FlagCall extends FlagCallBase {
    private boolean flag2;
    public FlagCall( GameSessionImpl soccer, GoogleApiClient googleApiClient, boolean session) {
        super(googleApiClient, null);
        this.flag2 = session;
    }

    @Override
    public final void zza(Api.zzb b) throws RemoteException {
        ((GamesClient) b).loadPlayerSearchResultsAsync(this, this.flag2);
    }
}
