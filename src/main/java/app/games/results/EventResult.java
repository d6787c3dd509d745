/*
 * Event result built by EventCall.zzb; getStatus returns the Status given at construction, while
 * getEventBuffer returns null rather than an empty buffer.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;

import app.games.client.buffers.Buffers;
import app.games.client.buffers.EventBuffer;

public final class EventResult implements Buffers.EventResult {
    private Status status;

    public EventResult(EventCall main_temp, Status status) {
        this.status=status;
    }

    @Override
    public final EventBuffer getEventBuffer() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
