/*
 * Result that only carries the given Status. getRequestId always returns null, and the ApiCall
 * constructor argument is not kept.
 */
package app.games.client;

import com.google.android.gms.common.api.Status;

public final class StatusResult
        implements GamesApi.GamesResult {

    private Status status;

    public StatusResult(final GamesApi.ApiCall apiCall, final Status status) {
        this.status = status;
    }

    @Override
    public final String getRequestId() {
        return null;
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }
}
