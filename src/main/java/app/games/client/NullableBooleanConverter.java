package app.games.client;

import com.google.android.gms.common.internal.zzbo;

import app.games.client.match.MatchResults;

/**
 * Unwraps a BooleanResult to its Boolean value, mapping a null result to Boolean.FALSE instead of
 * null.
 */
public final class NullableBooleanConverter implements
    zzbo<MatchResults.BooleanResult, Boolean> {

  @Override
  public final Boolean zzb(MatchResults.BooleanResult r) {

    MatchResults.BooleanResult result = r;
    if (result == null) {
      return Boolean.FALSE;
    }

    return result.getBooleanValue();
  }
}
