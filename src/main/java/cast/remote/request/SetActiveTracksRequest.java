/*
 * Queued media request that sets which tracks are active by passing trackIds to the media channel
 * under the owner's lock. Unlike most of these requests, it sends no custom data.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

public final class SetActiveTracksRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private long[] trackIds;

    public SetActiveTracksRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, long[] trackIds) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.trackIds = trackIds;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).setActiveTracks(this.requestId, this.trackIds);
            } catch (IllegalStateException | zzbel e) {
                // Either channel exception ends the request with zzb's result for status code
                // 2100.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
