/*
 * Queued media request that seeks the remote player to position, with a resume state and optional
 * custom data. It is sent through the media channel under the owner's lock, so it does not
 * interleave with other requests that hold that lock.
 */
package cast.remote.request;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.internal.zzbel;

import app.cast.widgets.ChannelClient;

import org.json.JSONObject;

public final class SeekRequest extends RemoteMediaClient.MediaRequest {

    private RemoteMediaClient owner;
    private long position;
    private int resumeState;
    private JSONObject customData;

    public SeekRequest(RemoteMediaClient owner, GoogleApiClient googleApiClient, long position, int resumeState,
                JSONObject customData) {
        owner.super(googleApiClient);
        this.owner = owner;
        this.position = position;
        this.resumeState = resumeState;
        this.customData = customData;
    }

    @Override
    public final void execute(ChannelClient channelClient) {
        synchronized (RemoteMediaClient.getLock(owner)) {
            try {
                RemoteMediaClient.getMediaChannel(owner)
                        .seek(requestId, position, resumeState, customData);
            } catch (IllegalStateException | zzbel e) {
                // An IllegalStateException or zzbel from the channel completes the request with
                // zzb's result for status code 2100.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
