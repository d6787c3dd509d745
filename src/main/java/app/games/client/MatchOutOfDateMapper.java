/*
 * Turns a failed Status plus its TurnBasedMatch into the ApiException that a task should fail
 * with.
 */
package app.games.client;

import android.support.annotation.NonNull;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzb;
import com.google.android.gms.games.TurnBasedMultiplayerClient;
import com.google.android.gms.games.multiplayer.turnbased.TurnBasedMatch;

import app.tasks.pending.ExceptionConverter;

/**
 * Maps status code 26593 to a TurnBasedMultiplayerClient.MatchOutOfDateApiException carrying the
 * match; any other status becomes a plain ApiException.
 */
public final class MatchOutOfDateMapper
    implements ExceptionConverter<TurnBasedMatch> {

  @Override
  public final ApiException convert(@NonNull Status status, @NonNull TurnBasedMatch m) {

    int code = status.getStatusCode();
    // Only this exact code carries the match. For example, 26593 wraps m together with the status,
    // while any other code, even 26594, falls through.
    if (code == 26593) {

      return new TurnBasedMultiplayerClient.MatchOutOfDateApiException(status, m);
    }

    // The match is dropped on this path, and zzb.zzy gets only the status.
    return zzb.zzy(status);
  }
}
