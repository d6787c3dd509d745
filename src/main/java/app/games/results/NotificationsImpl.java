/*
 * Applies a sort-order setting directly on the connected GamesClient as a local call, with no
 * PendingResult and no queued request.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;

import app.games.client.GamesClientProvider;
import app.games.client.LegacyInvitationApi;
import app.tasks.pending.GamesClient;

public final class NotificationsImpl implements LegacyInvitationApi {
    /**
     * getGamesClient is asked with false and may return null. In that case the value is dropped
     * without an error or result.
     */
    @Override // app.games.client.LegacyInvitationApi
    public final void setSortOrder(GoogleApiClient apiClient, int i) {
        GamesClient gamesClient = GamesClientProvider.getGamesClient(apiClient, false);
        if (gamesClient != null) {
            gamesClient.setPopupGravitySafe(i);
        }
    }

    /**
     * Routes through setSortOrder, so it is likewise a silent no-op when no client is available.
     */
    @Override // app.games.client.LegacyInvitationApi
    public final void clearSortOrder(GoogleApiClient apiClient) {
        setSortOrder(apiClient, 63);
    }
}
