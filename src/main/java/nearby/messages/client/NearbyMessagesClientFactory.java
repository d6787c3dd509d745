/*
 * Builds a NearbyMessagesClient for the API framework, passing through the context, looper,
 * settings and connection listeners along with the caller's options.
 */
package nearby.messages.client;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.nearby.connection.messages.NearbyMessagesOptions;

/**
 * Builds the Nearby Messages client.
 */
public final class NearbyMessagesClientFactory extends Api.zza 
{
	
    @Override
    public final int getPriority() {
        // Integer.MAX_VALUE is the largest int, so no other factory can report a higher priority.
        return Integer.MAX_VALUE;
    }

    @Override
    public final Api.zze zza(
        Context context, Looper looper, zzr clientSettings, 
        Object options,
        GoogleApiClient.ConnectionCallbacks connectionCallbacks,	
        GoogleApiClient.OnConnectionFailedListener	
        connectionFailedListener) 
    {
        // The options must be a NearbyMessagesOptions or this cast throws ClassCastException; a
        // null options value passes the cast.
        NearbyMessagesOptions messagesOptions = (NearbyMessagesOptions) options;
        return new NearbyMessagesClient(context, looper, connectionCallbacks, connectionFailedListener, clientSettings, messagesOptions);
    }
}
