/*
 * Queued media request that moves the queue items named by ids so they sit at index, with optional
 * custom data. execute sends the change through the media channel inside the owner's lock.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class QueueReorderRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private int[] ids;
    private int index;
    private JSONObject customData;

    public QueueReorderRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, int[] ids, int index,
                        JSONObject customData) {
        owner.super(googleApiClient);

        this.owner = owner;
        this.ids = ids;
        this.index = index;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner).queueReorder(requestId, ids, index, customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel finishes the request with
                // zzb's result for status code 2100, so no request is left without a result.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
