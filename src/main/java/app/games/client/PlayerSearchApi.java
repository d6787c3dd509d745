/*
 * Deprecated contract for player lookups through a GoogleApiClient. Seven methods return a
 * PendingResult of PlayerSearchResult, while the two intent getters, the tag getter and
 * getCurrentPlayer answer directly.
 */
package app.games.client;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Player;

@Deprecated
public interface PlayerSearchApi
{
    /**
     * A constant string key that no method in this interface reads.
     */
    String PLAYER_SEARCH_RESULTS = "player_search_results";

    String getPlayerSearchTag(GoogleApiClient apiClient);

    Intent getPlayerSearchIntent(GoogleApiClient apiClient, Player player);

    /**
     * Matches loadPlayersWithLimit in signature, as loadPlayersByCount matches
     * loadPlayerSearchResults; only the latter two of these four are not deprecated.
     */
    @Deprecated
    PendingResult<PlayerSearchResult> loadPlayersPage(GoogleApiClient client, int pageSize, boolean flag);

    @Deprecated
    PendingResult<PlayerSearchResult> loadPlayersFlag(GoogleApiClient apiClient, boolean flag);

    @Deprecated
    PendingResult<PlayerSearchResult> loadPlayersByCount(GoogleApiClient apiClient, int count);

    PendingResult<PlayerSearchResult> loadPlayersWithLimit(GoogleApiClient client, int limit, boolean flag);

    PendingResult<PlayerSearchResult> loadPlayerSearchResults(GoogleApiClient client, int pageSize);

    Intent getSelectIntent(GoogleApiClient client);

    PendingResult<PlayerSearchResult> reloadPlayerById(GoogleApiClient apiClient, String key, boolean flag);

    PendingResult<PlayerSearchResult> loadPlayerById(GoogleApiClient apiClient, String key);

    Player getCurrentPlayer(GoogleApiClient apiClient);

    /**
     * Being both Releasable and Result, a delivered result exposes a PlayerDataBuffer through
     * getPlayers() and offers release().
     */
    @Deprecated
    interface PlayerSearchResult extends Releasable, Result
    {
        PlayerDataBuffer getPlayers();
    }

}
