package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesServiceClient;

/**
 * An API call that loads a player by ID from the games service.
 */
public final class LoadStringOp extends GamesApi.ApiCall {
    private String playerId;

    /**
     * @param client   The GoogleApiClient for this call.
     * @param playerId The ID passed to the service.
     */
    public LoadStringOp(final GoogleApiClient client, final String playerId) {
        // null is passed as the second superclass argument. playerId is stored unchecked.
        super(client, null);
        this.playerId = playerId;
    }

    @Override
    public final void zza(final Api.zzb apiClient) throws RemoteException {
        // Throws ClassCastException unless apiClient is a GamesServiceClient. This call is passed
        // along with playerId.
        final GamesServiceClient service = (GamesServiceClient) apiClient;
        service.loadPlayerById(this.playerId, this);
    }
}
