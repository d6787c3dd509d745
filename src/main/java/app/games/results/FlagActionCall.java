/*
 * Concrete call created by ExchangeImpl that stores the page flag; when run, zza casts the client
 * to GamesClient and loads a leaderboards page with that flag.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class FlagActionCall extends FlagBaseCall {
    private boolean flag2 ;

    public FlagActionCall( ExchangeImpl soccer, GoogleApiClient googleApiClient, boolean page) {
        super(googleApiClient, null);
        this.flag2 = page;
    }

    @Override
    public final void zza(Api.zzb b) throws RemoteException {
        ((GamesClient) b).loadLeaderboardsPage(this, this.flag2);
    }
}
