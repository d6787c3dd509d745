package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.Game;

/**
 * Converter that returns a frozen copy of the first Game in the result's buffer and releases the
 * buffer.
 */
public final class GameResultConverter
    implements zzbo<GameApi.GameBufferResult, Game> {

  /**
   * A null result, a null buffer and an empty buffer all yield null; any buffer that exists is
   * released before returning.
   */
  private static Game extractGame(@Nullable GameApi.GameBufferResult result) {

    if (result == null) {
      return null;
    }
    GameBuffer buffer = result.getBuffer();
    if (buffer == null) {
      return null;
    }
    try {
      if (buffer.getCount() > 0) {
        Game game = buffer.get(0);
        // The frozen copy is returned, and the finally block then releases the buffer.
        return game.freeze();
      }
    } finally {
      buffer.release();
    }
    return null;
  }

  @Override
  public final Game zzb(@Nullable GameApi.GameBufferResult r) {

    return extractGame(r);
  }
}
