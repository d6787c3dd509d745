/*
 * Queued media request that mutes or unmutes the receiver, depending on enabled, with optional
 * custom data. It is sent through the media channel while the owner's lock is held.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class SetMutedRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private boolean enabled;
    private JSONObject customData;

    public SetMutedRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, boolean enabled, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.enabled = enabled;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).setMuted(requestId, enabled, customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel completes the request with
                // zzb's result for status code 2100.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
