/*
 * Data-buffer result that BaseCall.zzb creates from a Status; only the status is held, and the
 * game buffer it hands out never depends on it.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.games.client.buffers.Buffers;
import app.games.client.buffers.GameBuffer;

public final class BufferedResult implements Buffers.DataBufferResult {


    private Status status;

    public BufferedResult(BaseCall temp, Status status){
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
    public final GameBuffer getDataBuffer() {
        // Each call creates a new GameBuffer from DataHolder.zzbz(14).
        return new GameBuffer(DataHolder.zzbz(14));
    }
}
