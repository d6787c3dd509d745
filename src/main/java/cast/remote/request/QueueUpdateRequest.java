/*
 * Queued media request that sends replacement queue items, with optional custom data, through the
 * channel's queueUpdate while holding the owner's lock.
 */
package cast.remote.request;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class QueueUpdateRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private MediaQueueItem[] items;
    private JSONObject customData;

    public QueueUpdateRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, MediaQueueItem[] items,
                       JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.items = items;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                // Only items and customData vary here; the other arguments are fixed at 0, -1L, 0
                // and null on every call.
                RemoteMediaClient.getMediaChannel(owner).queueUpdate(requestId, 0, -1L, items, 0, null, customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel completes the request with
                // zzb's result for status code 2100.
                setResult(zzb(new Status(2100)));
            }

        }
    }
}
