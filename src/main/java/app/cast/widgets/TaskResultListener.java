/*
 * Completion listener that passes each finished task carrying a list of DataEvents to
 * RequestTracker.handleResult, along with the tracker it was built with.
 */
package app.cast.widgets;

import java.util.List;

public final class TaskResultListener implements CompletionListener<List<DataEvent>> {
    private RequestTracker tracker;

    public TaskResultListener(RequestTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void onDataReady(CompletedTask<List<DataEvent>> task) {
        RequestTracker.handleResult(this.tracker, task);
    }
}
