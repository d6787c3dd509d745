/*
 * Builds a request with no arguments that invokes GamesClient.start with itself as the reply
 * target. Its result type comes from ResultBase3.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class StartOperation extends ResultBase3 {
    public StartOperation(StatusImpl statusImpl, GoogleApiClient apiClient) {
        super(apiClient, null);
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).start(this);
    }
}
