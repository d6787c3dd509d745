/*
 * Casts a Result to ValueResult and returns its getResultValue. A null Result gives null, and a
 * Result of another type throws ClassCastException.
 */
package app.games.client;

import android.support.annotation.Nullable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.values.ValueResults;

public final class ResultExtractor implements zzbo {

  @Override
  public final Object zzb(@Nullable Result r) {

    ValueResults.ValueResult result = (ValueResults.ValueResult) r;
    if (result == null) {
      return null;
    }

    return result.getResultValue();
  }
}
