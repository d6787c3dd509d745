/*
 * Queued media request that changes the receiver's playback rate, with optional custom data. It is
 * sent through the media channel under the owner's lock.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class SetPlaybackRateRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private double playbackRate;
    private JSONObject customData;

    public SetPlaybackRateRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, double playbackRate, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.playbackRate = playbackRate;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).setPlaybackRate(requestId, playbackRate, customData);
            } catch (IllegalArgumentException | IllegalStateException | zzbel e) {
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
