/*
 * Holds a PendingIntent and, when zza runs on a NearbyMessagesClient, passes it with the base
 * status holder to unsubscribeWithIntent.
 */
package nearby.messages.client;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

public final class UnsubscribeIntentOperation extends ClientOperation
{
    /**
     * Set only in the constructor; a null intent is passed on unchanged.
     */
    private PendingIntent pendingIntent;

    public UnsubscribeIntentOperation(ClientRequestKey requestKey, GoogleApiClient apiClient, PendingIntent pendingIntent) 
    {
        super(apiClient);
        this.pendingIntent = pendingIntent;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((NearbyMessagesClient) client).unsubscribeWithIntent(getStatusHolder(), pendingIntent);
    }
}
