/*
 * Queued media request that asks the receiver for its current status through the owner's media
 * channel, while holding the owner's lock and using the inherited requestId.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import app.cast.widgets.ChannelClient;

public final class FetchStatusRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;

    public FetchStatusRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient) {
        owner.super(googleApiClient);

        this.owner = owner;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).requestStatus(requestId);
            } catch (IllegalStateException e) {
                // When the channel throws IllegalStateException, the request ends at once with
                // zzb's result for status code 2100 rather than waiting for a reply.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
