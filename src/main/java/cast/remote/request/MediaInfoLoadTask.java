/*
 * Asks the owner's media channel to load one MediaInfo with the given LoadOptions, passing the
 * request tracker so the reply can be matched to this request. The call runs under the owner's
 * lock.
 */
package cast.remote.request;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Status;

import lib.play.services.core.cast.LoadOptions;
import app.cast.widgets.ChannelClient;

/**
 * Requests to load a new media with a given {@link MediaInfo}.
 */
public final class MediaInfoLoadTask extends RemoteMediaClient.MediaRequest {
	
	
	
    private RemoteMediaClient owner;
    private MediaInfo mediaInfo;
    private LoadOptions listener;

    public MediaInfoLoadTask(final RemoteMediaClient owner, final GoogleApiClient client, final MediaInfo media, final LoadOptions listener) {
        // MediaRequest is an inner class of RemoteMediaClient, so its super constructor is
        // qualified with the owner instance.
        owner.super(client);
        this.owner = owner;
        this.mediaInfo = media;
        this.listener = listener;
    }

    @Override
    public final void doExecute(final ChannelClient channel) {
        synchronized (RemoteMediaClient.getLock(this.owner)) {
            try {
            	// Holding the owner's lock keeps this load from interleaving with other requests
            	// on the same channel.
            	RemoteMediaClient.getMediaChannel(this.owner).load(this.requestTracker, this.mediaInfo, this.listener);
            } catch (final IllegalStateException ise) {
                // Only IllegalStateException is turned into a Status with code 2100. Any other
                // exception from load propagates to the caller.
                setResult(zzb(new Status(2100)));
            }
        }
    }
}
