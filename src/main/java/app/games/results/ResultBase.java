/*
 * Provides a request-load result holding a single Status. StreamResultCall creates it, and
 * getRequestBuffer derives a new RequestBuffer from that status on every call.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.request.data.RequestBuffer;
import app.request.data.RequestsApi;

public final class ResultBase implements RequestsApi.LoadRequestsResult {
    private Status status;

    public ResultBase(StreamResultCall streamResultCall, Status status) {
        this.status = status;
    }

    @Override // app.request.data.RequestsApi.LoadRequestsResult
    public final RequestBuffer getRequestBuffer(int i) {
        return new RequestBuffer(DataHolder.zzbz(this.status.getStatusCode()));
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }

    @Override // com.google.android.gms.common.api.Releasable
    public final void release() {
    }
}
