/*
 * Serves as a typed API-call base for operations whose only outcome is a Status. zzb wraps the
 * given status in a StatusResult.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesClientProvider;

public abstract class StatusResultCall extends GamesClientProvider.ApiCall<Result> {
    private StatusResultCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    public StatusResultCall(GoogleApiClient apiClient, StatusResultsImpl statusResultsImpl) {
        this(apiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new StatusResult(this, status);
    }
}
