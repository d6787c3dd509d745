/*
 * Adapts a player search result into a single Player for task callers, and owns the release of the
 * result's buffer.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.Player;

/**
 * Converter that returns a frozen copy of the first Player in the result's buffer and releases
 * the buffer.
 */
public final class PlayerResultConverter
    implements zzbo<PlayersApi.PlayerSearchResult, Player> {

  private static Player extractPlayer(
      @Nullable PlayersApi.PlayerSearchResult r) {

    if (r == null) {
      return null;
    }

    AbstractDataBuffer<Player> buffer = r.getPlayers();
    if (buffer == null) {
      return null;
    }

    try {


      // An empty buffer yields null. For example, a count of 0 skips the get, still releases in
      // finally, and returns null below.
      if (buffer.getCount() > 0) {

        Player player = buffer.get(0);
        // Freeze is called while the buffer is still open, and the finally block releases the
        // buffer only after this value is computed.
        return player.freeze();
      }
    } finally {

      // Runs on both the empty and the non-empty path, and also when get or freeze throws.
      buffer.release();
    }

    return null;
  }

  @Override
  public final Player zzb(@Nullable PlayersApi.PlayerSearchResult r) {

    return extractPlayer(r);
  }
}
