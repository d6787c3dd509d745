package app.games.client;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.zzbo;

import app.games.client.values.ValueResults;

/**
 * Reports true only when a StatusResult's status code equals 3003. A null result yields false.
 */
public final class ResultStatusCheck
    implements zzbo<ValueResults.StatusResult, Boolean> {

  @Override
  public final Boolean zzb(ValueResults.StatusResult r) {

    ValueResults.StatusResult result = r;
    if (result == null) {
      return false;
    }

    Status status = result.getStatus();

    // Any other code gives false, success included.
    return status.getStatusCode() == 3003;
  }
}
