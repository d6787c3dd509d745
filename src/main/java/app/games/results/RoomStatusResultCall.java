/*
 * Serves as an API-call base whose zzb wraps a Status in a VideoCapabilitiesResultHolder, while
 * subclasses supply the client call.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesClientProvider;

public abstract class RoomStatusResultCall extends GamesClientProvider.ApiCall {
    private RoomStatusResultCall(GoogleApiClient apiClient) {
        super(apiClient);
    }

    public RoomStatusResultCall(GoogleApiClient apiClient, RoomImpl roomImpl) {
        this(apiClient);
    }

    @Override
    public final Result zzb(Status status) {
        return new VideoCapabilitiesResultHolder(this, status);
    }
}
