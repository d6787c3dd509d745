/*
 * Links one request's channel callbacks to that MediaRequest's result. A replaced request ends
 * with status code 2103, and a completed request carries the reported status code together with
 * any custom data. A second attempt to set a result is logged rather than thrown.
 */
package cast.remote.request;

import android.util.Log;

import com.google.android.gms.common.api.Status;

import app.cast.widgets.RequestCallback;

import org.json.JSONObject;

public final class RequestCallbackAdapter implements RequestCallback {

    private RemoteMediaClient.MediaRequest request;
    private RemoteMediaClient owner;

    public RequestCallbackAdapter(RemoteMediaClient.MediaRequest request, RemoteMediaClient owner) {
        this.request = request;
        this.owner = owner;
    }

    @Override
    public final void onRequestReplaced(long requestId) {
        try {
            // setResult throws IllegalStateException when the request already has a result, which
            // is why both paths catch it.
            this.request.setResult(request.zzb(new Status(2103)));
        } catch (IllegalStateException e) {
            Log.e("RemoteMediaClient", "Result already set when calling onRequestReplaced", e);
        }
    }

    @Override
    public final void onRequestCompleted(long requestId, int statusCode, Object obj) {
        JSONObject customData = null;
        // Custom data is kept only when the payload is a JSONObject; any other type, including
        // null, gives null custom data.
        if (obj instanceof JSONObject) {
            customData = (JSONObject) obj;
        }
        try {
            this.request.setResult(
                    new RemoteMediaClient.RequestResultWithData(
                            new Status(statusCode), customData));
        } catch (IllegalStateException e) {
            Log.e("RemoteMediaClient", "Result already set when calling onRequestCompleted", e);
        }
    }
}
