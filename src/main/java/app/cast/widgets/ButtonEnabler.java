/*
 * Keeps a view's enabled state in step with the remote media client supplied by
 * PlaybackController. The view is disabled at construction, while loading and on reset. After a
 * refresh or a status change it is enabled only when a media session exists that is neither a live
 * stream nor playing an ad.
 */
package app.cast.widgets;

import android.view.View;

import com.google.android.gms.common.internal.Hide;

import app.cast.session.CastSession;
import cast.remote.request.RemoteMediaClient;
import app.media.session.remote.ui.PlaybackController;

@Hide
public final class ButtonEnabler extends PlaybackController {
    private final View view;

    public ButtonEnabler(View view) {
        this.view = view;
        view.setEnabled(false);
    }

    private final void updateEnabledState() {
        RemoteMediaClient client = getRemoteMediaClient();
        // The null check comes first, so the three client calls never run on a null client; any
        // one true condition disables the view.
        if (client == null || !client.hasMediaSession() || client.isLiveStream() || client.isPlayingAd()) {
            this.view.setEnabled(false);
        } else {
            this.view.setEnabled(true);
        }
    }

    @Override
    public final void onRefresh() {
        updateEnabledState();
    }

    @Override
    public final void onLoading() {
        this.view.setEnabled(false);
    }

    @Override
    public final void onStatusChanged(CastSession session) {
        super.onStatusChanged(session);
        updateEnabledState();
    }

    @Override
    public final void onReset() {
        this.view.setEnabled(false);
        super.onReset();
    }
}
