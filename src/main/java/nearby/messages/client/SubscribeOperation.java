/*
 * Carries a Message, a CallbackTask and a MessageListener, and when run, calls the client's
 * publish with the base status holder and the message converted by zzaf.Cb.
 */
package nearby.messages.client;

import android.os.RemoteException;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.nearby.messages.Message;
import com.google.android.gms.nearby.messages.internal.zzaf;

import app.nearby.connection.messages.MessageListener;

public final class SubscribeOperation extends ClientOperation
{
    private Message message;
    /**
     * Passed to publish unchanged; this class never calls onInvoked itself.
     */
    private CallbackTask statusCallback;
    
    private MessageListener listener;

    public SubscribeOperation(
        ClientRequestKey requestKey,
        GoogleApiClient apiClient, Message message, 
        CallbackTask statusCallback, MessageListener listener){
        super(apiClient);
        this.message = message;
        this.statusCallback = statusCallback;
        this.listener = listener;
    }

    /**
     * zzaf.Cb runs on each call to zza, so every run converts the message again.
     */
    @Override
    public final void zza(Api.zzb client) throws RemoteException 
    {
         ((NearbyMessagesClient) client).publish(
         	getStatusHolder(), 
         	zzaf.Cb(message),
         	statusCallback, 
         	listener);
    }
}
