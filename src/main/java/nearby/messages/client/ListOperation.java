/*
 * Runs a list request on the messages client: zza casts the client it receives and forwards the
 * base status holder along with this operation's result holder.
 */
package nearby.messages.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.internal.zzci;

public final class ListOperation extends ClientOperation
{
    private zzci resultHolder;

    public ListOperation(ClientRequestKey requestKey, GoogleApiClient apiClient, zzci resultHolder)
    {
        super(apiClient);
        this.resultHolder = resultHolder;
    }

    /**
     * Throws ClassCastException if the client is not a NearbyMessagesClient.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException 
    {
        ((NearbyMessagesClient) client).list(getStatusHolder(), resultHolder);
    }
}
