/*
 * Queued media request that removes the queue items named by ids from the remote queue, with
 * optional custom data. It sends them through the media channel while holding the owner's lock.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class QueueRemoveRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private int[] ids;
    private JSONObject customData;

    public QueueRemoveRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, int[] ids, JSONObject customData) {
        owner.super(googleApiClient);

        this.owner = owner;
        this.ids = ids;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner)
                        .queueRemove(this.requestId, this.ids, this.customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel finishes the request with
                // zzb's result for status code 2100, so the caller still receives a result.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
