/*
 * Implements StatusListener by passing each callback on to every MediaClientListener registered
 * with the owning RemoteMediaClient. Metadata and status events first refresh the ad break data on
 * the current media status and media info. Status events also let the owner process the update
 * itself before any listener runs, so listeners see state that is already updated. Queue, preload
 * and ad break events are forwarded with no extra work.
 */
package cast.remote.request;

import com.google.android.gms.cast.AdBreakInfo;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;

import app.cast.widgets.StatusListener;

import java.util.Iterator;
import java.util.List;

public final class RemoteMediaEventDispatcher implements StatusListener {

    private RemoteMediaClient owner;

    public RemoteMediaEventDispatcher(RemoteMediaClient owner) {
        this.owner = owner;
    }
    // Copies the parsed ad break state onto the current media status and media info.
    private final void updateAdBreakInfo() {
        // With no parser, nothing is changed. With a parser, a null media status skips both
        // writes, and a null media info skips only the ad break list.
        if (RemoteMediaClient.getAdBreakParser(owner) != null) {
            MediaStatus status = owner.getMediaStatus();
            if (status != null) {
                status.dc(RemoteMediaClient.getAdBreakParser(owner).isPlayingAd(status));
                List<AdBreakInfo> adBreaks = RemoteMediaClient.getAdBreakParser(owner).parseAdBreaks(status);
                MediaInfo info = owner.getMediaInfo();
                if (info != null) {
                    info.Rb(adBreaks);
                }
            }
        }
    }

    @Override
    public final void onMetadataUpdated() {
        updateAdBreakInfo();
        // Listeners are called in the iteration order of the owner's listener collection, once per
        // event.
        Iterator it = RemoteMediaClient.getListeners(owner).iterator();
        while (it.hasNext()) {
            ((RemoteMediaClient.MediaClientListener) it.next()).onMetadataUpdated();
        }
    }

    @Override
    public final void onQueueStatusUpdated() {
        Iterator it = RemoteMediaClient.getListeners(owner).iterator();
        while (it.hasNext()) {
            ((RemoteMediaClient.MediaClientListener) it.next()).onQueueStatusUpdated();
        }
    }

    @Override
    public final void onPreloadStatusUpdated() {
        Iterator it = RemoteMediaClient.getListeners(owner).iterator();
        while (it.hasNext()) {
            ((RemoteMediaClient.MediaClientListener) it.next()).onPreloadStatusUpdated();
        }
    }

    @Override
    public final void onStatusUpdated() {
        // The ad break refresh must come first so that both handleStatusUpdate and the listeners
        // see the refreshed status and info.
        updateAdBreakInfo();
        // handleStatusUpdate runs before any listener, so listeners observe the owner's state
        // after it has processed this status.
        RemoteMediaClient.handleStatusUpdate(owner);
        Iterator it = RemoteMediaClient.getListeners(owner).iterator();
        while (it.hasNext()) {
            ((RemoteMediaClient.MediaClientListener) it.next()).onStatusUpdated();
        }
    }

    @Override
    public final void onAdBreakStatusUpdated() {
        Iterator it = RemoteMediaClient.getListeners(owner).iterator();
        while (it.hasNext()) {
            ((RemoteMediaClient.MediaClientListener) it.next()).onAdBreakStatusUpdated();
        }
    }
}
