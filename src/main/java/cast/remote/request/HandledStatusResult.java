/*
 * Result that holds only a status. getCustomData always returns null, and getStatus returns the
 * Status given to the constructor.
 */
package cast.remote.request;

import com.google.android.gms.common.api.Status;

import org.json.JSONObject;

public final class HandledStatusResult implements RemoteMediaClient.MediaChannelResult {
    private Status status;

    public HandledStatusResult(RemoteMediaClient.StatusResultSource statusResultSource, Status status) {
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
