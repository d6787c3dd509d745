/*
 * Sends one queue request on the owner's media channel, carrying the JSON passed to the
 * constructor. The send runs under the owner's lock. If the channel throws IllegalStateException
 * or zzbel, the request ends with a failure Status rather than throwing.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

/**
 * Sends a channel request with an offset of 1 and the given JSON data
 */
public final class JsonLoadWithTrackTask extends RemoteMediaClient.MediaRequest {
	
	
	
    private RemoteMediaClient owner;
    private JSONObject request;

    public JsonLoadWithTrackTask(final RemoteMediaClient owner, final GoogleApiClient client, final JSONObject initializingJSONObject) {
        // MediaRequest is an inner class of RemoteMediaClient, so its super constructor must be
        // qualified with the owner instance.
        owner.super(client);
        this.owner = owner;
        this.request = initializingJSONObject;
    }

    @Override
    public final void doExecute(final ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(this.owner)) {
            try {
                // Apart from the tracker and the JSON, every argument is fixed. The 1 in fifth
                // position is the only one that differs from JsonLoadTask.
                RemoteMediaClient.getMediaChannel(this.owner).sendQueueRequest(this.requestTracker, 0, -1L, null, 1, null, this.request);
            } catch (final IllegalStateException | zzbel exc) {
                // A Status with code 2100 becomes the request's result, so callers waiting on it
                // still get an answer.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
