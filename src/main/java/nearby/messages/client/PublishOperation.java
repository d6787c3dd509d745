/*
 * Carries a PendingIntent, subscribe options and a status callback, and when run against the
 * messages client, passes them with the base status holder to subscribeWithIntent.
 */
package nearby.messages.client;

import android.app.PendingIntent;
import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;

import app.nearby.connection.messages.StatusCallback;

public final class PublishOperation extends ClientOperation
{
    
    /**
     * These fields are set once in the constructor and read only by zza.
     */
    private PendingIntent pendingIntent;
    private SubscribeOptions options;
    private StatusCallback statusCallback;

    public PublishOperation(ClientRequestKey requestKey, GoogleApiClient apiClient,	
    	PendingIntent pendingIntent, 
        SubscribeOptions options, StatusCallback statusCallback) 
    {
        super(apiClient);
        this.pendingIntent = pendingIntent;
        this.options = options;
        this.statusCallback = statusCallback;
    }

    /**
     * The client must be a NearbyMessagesClient, or the cast throws.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException 
    {
        ((NearbyMessagesClient) client).subscribeWithIntent(getStatusHolder(), 
        	pendingIntent, options, statusCallback);
    }
}
