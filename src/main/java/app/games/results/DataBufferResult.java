/*
 * Entry-list result holding a status; getDataBuffer builds a new EntryBuffer over
 * DataHolder.zzbz(14) on every call.
 */
package app.games.results;

import app.games.client.entries.EntryApi;
import app.games.client.entries.EntryBuffer;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public final class DataBufferResult implements EntryApi.LoadEntriesResult {
    private Status status;

    /**
     * Built by QuestResultRequest.zzb, which passes itself and the status to report.
     */
    public DataBufferResult(QuestResultRequest request, Status status) {
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {

    }

    @Override
    public final EntryBuffer getDataBuffer() {
        return new EntryBuffer(DataHolder.zzbz(14));
    }
}
