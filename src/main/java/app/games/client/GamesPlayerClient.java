/*
 * Exposes the current game as tasks. loadCurrentGame runs a GetCurrentGameTask through the
 * inherited zza, while loadGame adapts the pending loadCurrentPlayer result with
 * PendingTasks.toTaskWithCallback. The two static helpers are shared by all instances and hold no
 * fields of their own.
 */
package app.games.client;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbo;
import com.google.android.gms.games.Game;

import app.tasks.pending.PendingTasks;
import app.tasks.pending.ResultConsumer;
import app.games.client.internal.base.GamesClient;
import app.games.tasks.Task;

public class GamesPlayerClient extends GamesClient {

  /**
   * Extracts the Game from the result.
   */
  private static final zzbo<GameApi.GameBufferResult, Game> CONVERTER = new GameResultConverter();

  /**
   * Releases the buffer.
   */
  private static final ResultConsumer<GameApi.GameBufferResult> CONSUMER =
      new SnapshotBufferReleaser();

  @Hide
  public GamesPlayerClient(@NonNull Activity act, @NonNull GamesOptions.Config config) {
    super(act, config);
  }

  @Hide
  public GamesPlayerClient(@NonNull Context ctx, @NonNull GamesOptions.Config config) {
    super(ctx, config);
  }

  public Task<Game> loadCurrentGame() {

    return zza(new GetCurrentGameTask(this));
  }

  public Task<ValueHolder<Game>> loadGame() {
    // The converter freezes the first Game in the buffer and releases the buffer. The consumer
    // also releases the buffer, and both skip a null buffer.
    return PendingTasks.toTaskWithCallback(
        GamesOptions.Loader.loadCurrentPlayer(zzahw()),
        CONVERTER,
        CONSUMER);
  }
}
