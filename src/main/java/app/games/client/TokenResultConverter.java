/*
 * Maps a player search result to its players, or to null when the result itself is null.
 */
package app.games.client;

import support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

public final class TokenResultConverter implements zzbo {
    @Override
    public final Object zzb(@Nullable Result result) {
        PlayersApi.PlayerSearchResult playerSearchResult = (PlayersApi.PlayerSearchResult) result;
        // Returning null here avoids calling getPlayers on a null result.
        if (playerSearchResult == null) {
            return null;
        }
        return playerSearchResult.getPlayers();
    }
}
