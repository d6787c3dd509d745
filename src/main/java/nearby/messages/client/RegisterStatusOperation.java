/*
 * Registers a status callback with the remote service directly: it wraps the base status holder in
 * a StatusCallbackAdapter, builds a zzh request from it, and calls registerStatusCallback on the
 * object returned by zzalw.
 */
package nearby.messages.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zzci;
import com.google.android.gms.common.api.internal.zzn;
import com.google.android.gms.common.internal.zzd;
import com.google.android.gms.nearby.messages.internal.zzh;

import app.cast.widgets.StatusCallbackAdapter;

public final class RegisterStatusOperation extends ClientOperation {

    public RegisterStatusOperation(ClientRequestKey requestKey, GoogleApiClient apiClient)
    {
        super(apiClient);
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException 
	{
		zzd nearbyClient = (NearbyMessagesClient) client;
		zzci<zzn<Status>>	resultHolder = getStatusHolder();
		// The next call casts the result of zzalw to NearbyMessagesService, which throws
		// ClassCastException for any other type.
		zzh request = new zzh(new StatusCallbackAdapter(resultHolder));
		
		((NearbyMessagesService) nearbyClient.zzalw()).registerStatusCallback(request);
    }
}
