/*
 * Converts a stored Message with zzaf.Cb and passes it, with the base status holder, to the
 * messages client's unpublish when zza runs.
 */
package nearby.messages.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.internal.zzaf;

public final class UnpublishOperation extends ClientOperation
{
    /**
     * Kept as a Message, so the conversion happens when zza runs, not at construction.
     */
    private Message message;

    public UnpublishOperation(ClientRequestKey requestKey, GoogleApiClient apiClient, Message message)
    {
        super(apiClient);
        this.message = message;
    }

    @Override
    public final void zza(Api.zzb client) throws RemoteException {
        ((NearbyMessagesClient) client).unpublish(getStatusHolder(), zzaf.Cb(message));
    }
}
