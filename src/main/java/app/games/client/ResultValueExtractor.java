/*
 * Unwraps an EntryResult to its Entry and returns null for a null result. PlayerStatsClient uses
 * it as the converter for loadPlayers.
 */
package app.games.client;

import com.google.android.gms.common.internal.zzbo;

import app.games.client.stats.Entry;
import app.games.client.stats.ResultHolder;

public final class ResultValueExtractor
    implements zzbo<ResultHolder.EntryResult, Entry> {

  @Override
  public final Entry zzb(ResultHolder.EntryResult r) {

    ResultHolder.EntryResult result = r;
    if (result == null) {
      return null;
    }

    return result.getEntry();
  }
}
