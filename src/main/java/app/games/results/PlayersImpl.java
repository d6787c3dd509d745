/*
 * Implements the player API over a GoogleApiClient in two styles. The intent, tag and
 * current-player methods read synchronously from the client returned by
 * GamesClientProvider.requireGamesClient. Each load method builds a request object holding its
 * arguments, passes it to apiClient.zzd and returns the resulting PendingResult, so the actual
 * client call happens later in that request's zza.
 */
package app.games.results;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.games.Player;
import com.google.android.gms.games.PlayerEntity;

import app.games.client.GamesClientProvider;
import app.games.client.PlayerSearchApi;

public final class PlayersImpl implements PlayerSearchApi {
    /**
     * The Player is copied into a new PlayerEntity before it reaches the client.
     */
    @Override // app.games.client.PlayerSearchApi
    public final Intent getPlayerSearchIntent(GoogleApiClient apiClient, Player player) {
        return GamesClientProvider.requireGamesClient(apiClient).getPlayerSearchIntent(new PlayerEntity(player));
    }

    /**
     * Passes true to getCurrentPlayerIdSafe and returns that id as the tag.
     */
    @Override // app.games.client.PlayerSearchApi
    public final String getPlayerSearchTag(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getCurrentPlayerIdSafe(true);
    }

    /**
     * The request captures maxResults and v together, and the PendingResult from zzd goes straight
     * back to the caller.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayersPage(GoogleApiClient apiClient, int maxResults, boolean v) {
        return apiClient.zzd(new LoadLeaderboardOp(this, apiClient, maxResults, v));
    }

    /**
     * Only a count is given; LoadAchievementsOp carries no flag.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayersByCount(GoogleApiClient apiClient, int maxResults) {
        return apiClient.zzd(new LoadAchievementsOp(this, apiClient, maxResults));
    }

    /**
     * Returns the client's invitation inbox intent directly, with no request queued.
     */
    @Override // app.games.client.PlayerSearchApi
    public final Intent getSelectIntent(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getInvitationInboxIntent();
    }

    /**
     * Only the flag is given; LoadMatchOp holds it until the request runs.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayersFlag(GoogleApiClient apiClient, boolean v) {
        return apiClient.zzd(new LoadMatchOp(this, apiClient, v));
    }

    /**
     * The id and flag both reach GamesClient.loadPlayer through LoadPlayerWithFlagOperation. With
     * b false, this makes the same client call as loadPlayerById.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayersByName(GoogleApiClient apiClient, String playerId, boolean b) {
        return apiClient.zzd(new LoadPlayerWithFlagOperation(this, apiClient, playerId, b));
    }

    /**
     * Same shape as loadPlayersPage, but it goes through LoadPlayedWithOp.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayersWithLimit(GoogleApiClient apiClient, int maxResults, boolean v) {
        return apiClient.zzd(new LoadPlayedWithOp(this, apiClient, maxResults, v));
    }

    /**
     * LoadPlayerOperation always sends false as loadPlayer's flag.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayerById(GoogleApiClient apiClient, String playerId) {
        return apiClient.zzd(new LoadPlayerOperation(this, apiClient, playerId));
    }

    /**
     * Read synchronously from the client; no PendingResult is involved.
     */
    @Override // app.games.client.PlayerSearchApi
    public final Player getCurrentPlayer(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getPlayerLocal();
    }

    /**
     * Only maxResults is given; LoadPlayedWithAllOp carries no flag.
     */
    @Override // app.games.client.PlayerSearchApi
    public final PendingResult<PlayerSearchApi.PlayerSearchResult> loadPlayerPage(GoogleApiClient apiClient, int maxResults) {
        return apiClient.zzd(new LoadPlayedWithAllOp(this, apiClient, maxResults));
    }
}
