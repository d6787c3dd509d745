/*
 * Queued media request that sets the receiver's volume, with optional custom data, through the
 * media channel while the owner's lock is held.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class SetVolumeRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private double volume;
    private JSONObject customData;

    public SetVolumeRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, double volume, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.volume = volume;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                // The volume is passed on unchecked.
                RemoteMediaClient.getMediaChannel(owner).setVolume(requestId, volume, customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel completes the request with
                // zzb's result for status code 2100.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
