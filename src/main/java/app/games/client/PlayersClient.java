package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import app.games.results.GamesClient;
import app.tasks.Task;
import app.tasks.pending.PendingTasks;
import app.tasks.pending.ResultConsumer;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.Player;

/**
 * Client for loading players, the current player and player search results.
 */
public class PlayersClient extends GamesClient {
    public static final String searchResultsKey = "player_search_results";

    /**
     * These are created once in the static block and shared by every client instance.
     */
    private static final ResultConsumer<PlayersApi.PlayerSearchResult> bufferReleaser;
    private static final zzbo<PlayersApi.PlayerSearchResult, PlayerBuffer> searchResultsConverter;
    private static final zzbo<PlayersApi.PlayerSearchResult, Player> playerConverter;

    static {
        searchResultsConverter = new TokenResultConverter();
        bufferReleaser = new PlayerBufferReleaser();
        playerConverter = new PlayerResultConverter();
    }

    @Hide
    public PlayersClient(@NonNull final Activity activity, @NonNull final GamesApi.Options options) {
        super(activity, options);
    }

    @Hide
    public PlayersClient(@NonNull final Context context, @NonNull final GamesApi.Options options) {
        super(context, options);
    }

    /**
     * Gets an {@link Intent} for showing the profile of the given player.
     */
    public Task<Intent> getProfileIntent(@NonNull final Player player) {
        return this.zza(new PlayerIntentTask(this, player));
    }

    /**
     * Loads the current player.
     */
    public Task<Player> loadCurrentPlayer() {
        return this.zza(new GetCurrentPlayerTask(this));
    }

    /**
     * Gets the current player's ID.
     */
    public Task<String> getCurrentPlayerId() {
        return this.zza(new GetCurrentAccountTask(this));
    }

    /**
     * Gets an {@link Intent} for searching players.
     */
    public Task<Intent> getPlayerSearchIntent() {
        return this.zza(new GetSelectPlayersIntentTask(this));
    }

    /**
     * Loads a page of the player search results.
     */
    public Task<ValueHolder<PlayerBuffer>> loadSearchResults(
            @IntRange(from = 1L, to = 25L) final int maxResults) {
        return PendingTasks.toValueHolderTask(
                GamesApi.playerSearch.loadPlayerPage(this.zzahw(), maxResults),
                PlayersClient.searchResultsConverter);
    }

    /**
     * Loads the player with the given ID, without forcing a reload.
     */
    public Task<ValueHolder<Player>> loadPlayerById(@NonNull final String playerId) {
        return this.loadPlayer(playerId, false);
    }

    /**
     * Loads the player with the given ID.
     */
    public Task<ValueHolder<Player>> loadPlayer(@NonNull final String playerId,
                                                final boolean forceReload) {
        // Only this loader passes bufferReleaser in addition to a converter. The search-result
        // loaders pass a converter alone.
        return PendingTasks.toTaskWithCallback(
                GamesApi.playerSearch.loadPlayersByName(this.zzahw(), playerId, forceReload),
                PlayersClient.playerConverter, PlayersClient.bufferReleaser);
    }

    /**
     * Loads a page of the player search results.
     */
    public Task<ValueHolder<PlayerBuffer>> loadSearchResultsPage(
            @IntRange(from = 1L, to = 25L) final int maxResults, final boolean forceRefresh) {
        // Same path as loadSearchResults, but it calls loadPlayersWithLimit and passes
        // forceRefresh through.
        return PendingTasks.toValueHolderTask(GamesApi.playerSearch.loadPlayersWithLimit(
                this.zzahw(), maxResults, forceRefresh), PlayersClient.searchResultsConverter);
    }
}
