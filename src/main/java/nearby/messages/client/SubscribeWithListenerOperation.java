/*
 * Calls the client's subscribe with the base status holder, this operation's result holder, the
 * options and the status callback; the fifth argument is always null here.
 */
package nearby.messages.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzci;

import app.nearby.connection.messages.StatusCallback;

public final class SubscribeWithListenerOperation extends ClientOperation
{
    
    /**
     * This is a raw zzci, passed straight through as the second argument of subscribe.
     */
    private zzci resultHolder;
    private SubscribeOptions options;
    private StatusCallback statusCallback;

    public SubscribeWithListenerOperation(ClientRequestKey requestKey, GoogleApiClient apiClient,	
    	zzci resultHolder,
        SubscribeOptions options, StatusCallback statusCallback) 
    {
        super(apiClient);
        this.resultHolder = resultHolder;
        this.options = options;
        this.statusCallback = statusCallback;
    }

    /**
     * The cast requires a NearbyMessagesClient, and no caller input reaches the trailing null.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException 
    {
        ((NearbyMessagesClient) client).subscribe(getStatusHolder(), 
        	resultHolder, options, statusCallback, null);
    }
}
