/*
 * Declares a deprecated API with two calls: one loads the current player as a GameBufferResult,
 * and the other reads the current Game directly through a GoogleApiClient.
 */
package app.games.client;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Releasable;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.games.Game;

@Deprecated
public interface GameApi {

  PendingResult<GameBufferResult> loadCurrentPlayer(GoogleApiClient apiClient);

  Game getCurrentGame(GoogleApiClient apiClient);


  /**
   * The holder must release the buffer. GameResultConverter and SnapshotBufferReleaser each call
   * release on it.
   */
  @Deprecated
  interface GameBufferResult extends Result, Releasable {

    /**
     * Returns the GameBuffer.
     */
    GameBuffer getBuffer();
  }
}
