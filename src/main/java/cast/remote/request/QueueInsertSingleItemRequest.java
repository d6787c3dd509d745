/*
 * Queued media request that inserts one item at index, with a playback position and optional
 * custom data. The item is wrapped in a one-element array so the channel's queueInsert can take
 * it, and the call runs under the owner's lock.
 */
package cast.remote.request;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class QueueInsertSingleItemRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private MediaQueueItem item;
    private int index;
    private long position;
    private JSONObject customData;

    public QueueInsertSingleItemRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient,
                                   MediaQueueItem item, int index, long position, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.item = item;
        this.index = index;
        this.position = position;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                // Compared with the bulk insert request, the fixed arguments differ: here they are
                // 0 and 0 plus the caller's position, while the bulk request passes 0, -1 and -1L.
                RemoteMediaClient.getMediaChannel(owner).queueInsert(requestId, new MediaQueueItem[]{item}, index, 0, 0, position, customData);
            } catch (IllegalStateException | zzbel e) {
                // A channel exception completes the request with zzb's result for status code
                // 2100, so the caller still receives a result.
                setResult(zzb(new Status(2100)));
            }

        }
    }
}
