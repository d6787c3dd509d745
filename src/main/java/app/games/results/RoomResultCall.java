/*
 * Serves as an API-call base whose zzb wraps a Status in a StatusAwareResult. RoomStatusOperation
 * extends it and supplies the client call.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesClientProvider;

public abstract class RoomResultCall extends GamesClientProvider.ApiCall {
    private RoomResultCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    public RoomResultCall(GoogleApiClient apiClient, RoomImpl roomImpl) {
        this(apiClient);
    }

    /**
     * The new StatusAwareResult reports isEmpty as false whatever the status says.
     */
    @Override
    public final Result zzb(Status status) {
        return new StatusAwareResult(this, status);
    }
}
