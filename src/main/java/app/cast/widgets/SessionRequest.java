/*
 * Status request that, when run against a client, asks the CastApiClient to stop the application
 * for the stored session id, passing itself as the request.
 */
package app.cast.widgets;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class SessionRequest extends StatusRequest {
    private String sessionId;

    public SessionRequest(SessionApi sessionApi, GoogleApiClient googleApiClient, String sessionId) {
        super(googleApiClient, null);
        this.sessionId = sessionId;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((CastApiClient) client).stopApplication(this, this.sessionId);
    }
}
