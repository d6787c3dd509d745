/*
 * Releases the GameBuffer of a GameBufferResult when one is present. GamesPlayerClient passes it
 * as the consumer for loadGame.
 */
package app.games.client;

import android.support.annotation.NonNull;

import app.tasks.pending.ResultConsumer;

public final class SnapshotBufferReleaser
    implements ResultConsumer<GameApi.GameBufferResult> {

  @Override
  public final void accept(@NonNull GameApi.GameBufferResult result) {

    if (result.getBuffer() != null) {
      result.getBuffer().release();
    }
  }
}
