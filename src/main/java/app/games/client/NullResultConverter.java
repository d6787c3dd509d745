package app.games.client;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.internal.zzbo;

/**
 * A raw zzbo whose zzb ignores its Result and returns null every time.
 */
public final class NullResultConverter implements zzbo {

  @Override
  public final Object zzb(Result r) {

    return null;
  }
}
