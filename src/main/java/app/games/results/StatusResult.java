/*
 * Provides a minimal Result that returns the Status it was built with; StatusResultCall creates
 * it.
 */
package app.games.results;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

public final class StatusResult implements Result {
    private Status status;

    public StatusResult(StatusResultCall statusResultCall, Status status) {
        this.status = status;
    }

    @Override // com.google.android.gms.common.api.Result
    public final Status getStatus() {
        return this.status;
    }
}
