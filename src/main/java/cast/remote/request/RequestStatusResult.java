/*
 * Result that carries just a status: getStatus returns the Status given to the constructor, and
 * getCustomData always returns null.
 */
package cast.remote.request;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class RequestStatusResult implements RemoteMediaClient.MediaChannelResult {

    private Status status;

    public RequestStatusResult(RemoteMediaClient.MediaRequest owner, Status status) {
        this.status = status;
    }

    @Override
    public final JSONObject getCustomData() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return status;
    }
}
