/*
 * Queued media request that applies a TextTrackStyle to the receiver's text tracks through the
 * media channel, while holding the owner's lock. It sends no custom data.
 */
package cast.remote.request;

import com.google.android.gms.cast.TextTrackStyle;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

public final class SetTextTrackStyleRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private TextTrackStyle trackStyle;

    public SetTextTrackStyleRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, TextTrackStyle trackStyle) {
        owner.super(googleApiClient);

        this.owner = owner;
        this.trackStyle = trackStyle;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).setTextTrackStyle(requestId, trackStyle);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel completes the request with
                // zzb's result for status code 2100.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
