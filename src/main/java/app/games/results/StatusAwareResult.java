/*
 * Provides an events-collection result that carries only a status; RoomResultCall creates it.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;

import app.games.client.events.EventsApi;

public final class StatusAwareResult implements EventsApi.EventsCollectionResult {
    private Status status;

    public StatusAwareResult(RoomResultCall roomResultCall, Status status) {
        this.status = status;
    }

    /**
     * Hard-coded to false whatever the status holds, so callers must check getStatus to detect a
     * failed load.
     */
    @Override // app.games.client.events.EventsApi.EventsCollectionResult
    public final boolean isEmpty() {
        return false;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }
}
