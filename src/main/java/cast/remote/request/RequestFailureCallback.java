/*
 * ResultCallback attached to the sending of one request. When the delivered Status is
 * unsuccessful, it tells the media channel to fail that request id with the same status code;
 * successful results are ignored.
 */
package cast.remote.request;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;

public final class RequestFailureCallback implements ResultCallback {

    private RemoteMediaClient.ChannelRequestScheduler holder;
    private final long requestId;

    public RequestFailureCallback(RemoteMediaClient.ChannelRequestScheduler holder, long requestId) {
        this.holder = holder;
        this.requestId = requestId;
    }

    @Override
    public final void onResult(@c.b.g0 Result result) {
        // The cast assumes every result delivered here is a Status; any other Result type would
        // throw ClassCastException.
        Status status = (Status) result;
        if (!status.isSuccess()) {
            RemoteMediaClient.getMediaChannel(holder.owner).failRequest(requestId, status.getStatusCode());
        }
    }
}
