/*
 * Queued media request that sends only custom data to the receiver through the channel's
 * updateCustomData, while holding the owner's lock.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class UpdateCustomDataRequest extends RemoteMediaClient.MediaRequest {

    private JSONObject customData;

    private RemoteMediaClient owner;

    public UpdateCustomDataRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).updateCustomData(requestId, customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel ends the request with zzb's
                // result for status code 2100, so the caller still gets a result.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
