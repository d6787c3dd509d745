/*
 * Snapshot data-buffer result that pairs a Status with a buffer; the IntRequestBaseB argument is
 * not stored.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.games.client.snapshot.DataBuffer;
import app.games.client.snapshot.Results;

public final class DataBufferResult2 implements Results.DataBufferResult {
    private Status status;
    public DataBufferResult2(IntRequestBaseB request, Status status) {
        this.status=status;
    }

    @Override
    public final Status getStatus() {
        return status;
    }

    @Override
    public final void release() {
    }

    @Override
    public final DataBuffer createDataBuffer() {
        // Builds a new DataBuffer from DataHolder.zzbz(14) on every call, so repeated calls give
        // separate buffers.
        return new DataBuffer(DataHolder.zzbz(14));
    }
}
