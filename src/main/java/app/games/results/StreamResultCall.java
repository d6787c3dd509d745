/*
 * Serves as an API-call base whose zzb wraps a Status in a ResultBase. LoadLeaderboardOperation
 * extends it and supplies the client call.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesClientProvider;

public abstract class StreamResultCall extends GamesClientProvider.ApiCall {
    private StreamResultCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    public StreamResultCall(GoogleApiClient apiClient, StreamImpl streamImpl) {
        this(apiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new ResultBase(this, status);
    }
}
