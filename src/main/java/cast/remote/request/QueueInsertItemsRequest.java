/*
 * Queued media request that inserts several queue items into the remote queue starting at
 * startIndex, with optional custom data. execute passes them to the media channel while holding
 * the owner's lock, which serialises it with the other requests that use that lock.
 */
package cast.remote.request;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class QueueInsertItemsRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private MediaQueueItem[] items;
    private int startIndex;
    private JSONObject customData;

    public QueueInsertItemsRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, MediaQueueItem[] items,
                            int startIndex, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.items = items;
        this.startIndex = startIndex;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                // The fixed arguments 0, -1 and -1L are the same on every call; only the items,
                // the start index and the custom data vary.
                RemoteMediaClient.getMediaChannel(owner).queueInsert(requestId, items, startIndex, 0, -1, -1L, customData);
            } catch (IllegalStateException | zzbel e) {
                // Either exception ends the request immediately with zzb's result for status code
                // 2100.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
