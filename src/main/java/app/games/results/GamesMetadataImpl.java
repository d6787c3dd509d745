/*
 * Implements the game metadata API in two ways. getCurrentGame reads synchronously from the client
 * that requireGamesClient returns. loadCurrentPlayer queues a LoadMetadataOperation through
 * apiClient.zzd and returns that call's PendingResult.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.games.Game;

import app.games.client.GameApi;
import app.games.client.GamesClientProvider;

@Hide
public final class GamesMetadataImpl implements GameApi {
    @Override // app.games.client.GameApi
    public final Game getCurrentGame(GoogleApiClient apiClient) {
        return GamesClientProvider.requireGamesClient(apiClient).getCurrentGame();
    }

    /**
     * The queued operation ends in GamesClient.loadVideosPage, and a status-only outcome is
     * wrapped as a MetadataResult.
     */
    @Override // app.games.client.GameApi
    public final PendingResult<GameApi.GameBufferResult> loadCurrentPlayer(GoogleApiClient apiClient) {
        return apiClient.zzd(new LoadMetadataOperation(this, apiClient));
    }
}
