/*
 * Queued media request that loads a whole queue of items on the receiver. It chooses the start
 * index, repeat mode, start position and optional custom data, and sends them through the media
 * channel under the owner's shared lock.
 */
package cast.remote.request;

import com.google.android.gms.cast.MediaQueueItem;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class QueueLoadRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private MediaQueueItem[] items;
    private int startIndex;
    private int repeatMode;
    private long position;
    private JSONObject customData;

    public QueueLoadRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, MediaQueueItem[] items,
                     int startIndex, int repeatMode, long position, JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.items = items;
        this.startIndex = startIndex;
        this.repeatMode = repeatMode;
        this.position = position;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                // Nothing is validated here; all six values reach queueLoad exactly as the
                // constructor received them.
                RemoteMediaClient.getMediaChannel(owner).queueLoad(requestId, items, startIndex, repeatMode, position, customData);
            } catch (IllegalStateException e) {
                // Only IllegalStateException is caught, which sets zzb's result for status code
                // 2100. Any other exception from queueLoad propagates out of execute.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
