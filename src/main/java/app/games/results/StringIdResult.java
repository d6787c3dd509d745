/*
 * Entry id result that reports its status and, through ByIdRequest.getRequestId, the id its
 * request was made with.
 */
package app.games.results;

import app.games.client.entries.EntryApi;

import com.google.android.gms.common.api.Status;

public final class StringIdResult implements EntryApi.EntryIdResult {

    private Status status;

    private ByIdRequest request;

    public StringIdResult(ByIdRequest request, Status status) {
        this.request = request;
        this.status = status;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final String getStringId() {
        // Read from the request on each call rather than copied, so the result keeps a reference
        // to its request.
        return ByIdRequest.getRequestId(this.request);
    }
}
