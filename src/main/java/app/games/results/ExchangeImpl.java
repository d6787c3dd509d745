/*
 * Leaderboards entry point: submitRequest wraps the boolean page flag in a FlagActionCall and
 * returns the PendingResult that the client's zzd gives back for it.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;

import app.games.client.leaderboards.LeaderboardsApi;

public final class ExchangeImpl implements LeaderboardsApi {
    @Override
    public final PendingResult<LeaderboardsApi.LeaderboardsResult> submitRequest(GoogleApiClient google, boolean page) {
        return google.zzd(new FlagActionCall(this, google, page));
    }
}
