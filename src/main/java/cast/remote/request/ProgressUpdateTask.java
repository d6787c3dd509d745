/*
 * TimerTask that, on each run, passes the updater's listeners to RemoteMediaClient.notifyProgress
 * and then posts itself again on the client's handler, so each run schedules the next.
 */
package cast.remote.request;

import java.util.TimerTask;

public final class ProgressUpdateTask extends TimerTask {

    private RemoteMediaClient.ProgressUpdater updater;
    private RemoteMediaClient owner;

    public ProgressUpdateTask(RemoteMediaClient.ProgressUpdater updater, RemoteMediaClient owner) {
        this.updater = updater;
        this.owner = owner;
    }

    // Notifies the updater's listeners, then schedules itself again after the updater's interval.
    @Override
    public final void run() {
        // The listeners and the interval are read from the updater on every run, so changes to
        // either take effect at the next tick.
        RemoteMediaClient.notifyProgress(updater.owner, RemoteMediaClient.ProgressUpdater.getListeners(updater));
        RemoteMediaClient.getHandler(updater.owner).postDelayed(this, RemoteMediaClient.ProgressUpdater.getIntervalMillis(updater));
    }
}
