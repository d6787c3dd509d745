/*
 * Provides a game-buffer result that carries the status it was built with. MetadataResultCall
 * creates one whenever it turns a status into a result.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.games.client.GameApi;
import app.games.client.GameBuffer;

public final class MetadataResult implements GameApi.GameBufferResult {
    /**
     * Returned unchanged by getStatus; the code does not check it for null.
     */
    private Status status;

    public MetadataResult(MetadataResultCall metadataResultCall, Status status) {
        this.status = status;
    }

    /**
     * Each call constructs a new GameBuffer, so two calls never return the same buffer object. The
     * buffer does not depend on the stored status.
     */
    @Override // app.games.client.GameApi.GameBufferResult
    public final GameBuffer getBuffer() {
        return new GameBuffer(DataHolder.zzbz(14));
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }

    @Override // com.google.android.gms.common.api.Releasable
    public final void release() {
    }
}
