/*
 * Releases the player buffer of a PlayerSearchResult, skipping the release when getPlayers returns
 * null. The result itself must be non-null.
 */
package app.games.client;

import android.support.annotation.NonNull;

import app.tasks.pending.ResultConsumer;

public final class PlayerBufferReleaser
    implements ResultConsumer<PlayersApi.PlayerSearchResult> {

  @Override
  public final void accept(@NonNull PlayersApi.PlayerSearchResult result) {

    if (result.getPlayers() != null) {
      result.getPlayers().release();
    }
  }
}
