/*
 * Builds a metadata call with no arguments: zza asks GamesClient.loadVideosPage to answer into
 * this operation. MetadataResultCall turns a bare status for it into a MetadataResult.
 */
package app.games.results;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesClient;

public final class LoadMetadataOperation extends MetadataResultCall {
    public LoadMetadataOperation(GamesMetadataImpl gamesMetadataImpl, GoogleApiClient apiClient) {
        super(apiClient, null);
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((GamesClient) client).loadVideosPage(this);
    }
}
