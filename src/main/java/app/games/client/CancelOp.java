package app.games.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.tasks.pending.GamesServiceClient;

/**
 * An API call that asks the games service to cancel a request.
 */
public final class CancelOp extends GamesApi.ApiCallNoResult {
    /**
     * @param client GoogleApiClient to use to make the call.
     */
    public CancelOp(final GoogleApiClient client) {
        // null is passed as the second superclass argument.
        super(client, null);
    }

    /**
     * Throws ClassCastException unless apiClient is a GamesServiceClient. This call is passed to
     * cancelRequest.
     */
    @Override
    public final void zza(final Api.zzb apiClient) throws RemoteException {
        ((GamesServiceClient) apiClient).cancelRequest(this);
    }
}
