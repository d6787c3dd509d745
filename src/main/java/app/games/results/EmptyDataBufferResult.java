/*
 * Player-search result holding a status; getPlayers wraps a new PlayerBuffer around
 * DataHolder.zzbz(14) each time it is called.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public final class EmptyDataBufferResult implements app.games.client.PlayerSearchApi.PlayerSearchResult {

    private Status status;

    public EmptyDataBufferResult(app.games.results.LeaderboardBaseOp searchOp, Status status) {
        this.status = status;
    }

    @Override
    public final app.games.client.PlayerBuffer getPlayers() {
        // The returned buffer does not depend on the status held here, and each call gets its own
        // object.
        return new app.games.client.PlayerBuffer(DataHolder.zzbz(14));
    }

    @Override
    public final Status getStatus() {
        return this.status;
    }

    @Override
    public final void release() {

    }
}
