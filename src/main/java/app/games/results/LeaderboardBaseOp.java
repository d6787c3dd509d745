/*
 * Shared parent for several player operations. Subclasses supply zza, and zzb wraps any Status in
 * a new EmptyDataBufferResult built from this operation.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesApi;

public abstract class LeaderboardBaseOp extends GamesApi.BaseApiMethod {
  public LeaderboardBaseOp(GoogleApiClient paramGoogleApiClient) {
    super(paramGoogleApiClient);
  }
  
  @Override
  public final Result zzb(Status paramStatus) {
    return new EmptyDataBufferResult(this, paramStatus);
  }
}
