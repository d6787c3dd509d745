/*
 * Serves as an abstract API-call base whose results are MetadataResult objects. zzb wraps a Status
 * in one, and LoadMetadataOperation supplies the client call through zza.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesClientProvider;

public abstract class MetadataResultCall extends GamesClientProvider.ApiCall {
    private MetadataResultCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    public MetadataResultCall(GoogleApiClient apiClient, LoadMetadataOperation loadMetadataOperation) {
        this(apiClient);
    }

    /**
     * The returned MetadataResult keeps only the status. Its buffer is built independently on each
     * getBuffer call.
     */
    @Override
    public final Result zzb(Status status) {
        return new MetadataResult(this, status);
    }
}
