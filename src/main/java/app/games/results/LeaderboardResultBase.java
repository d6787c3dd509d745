/*
 * Parent for operations whose zzb turns a Status into a LeaderboardResultHolder, a
 * SendRequestsResult that keeps only that status.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesApi;

public abstract class LeaderboardResultBase extends GamesApi.BaseApiMethod {
  /**
   * Private, so a subclass can only construct through the public two-argument form, which forwards
   * here.
   */
  private LeaderboardResultBase(GoogleApiClient paramGoogleApiClient) {
    super(paramGoogleApiClient);
  }

  // Access constructor for subclasses; the second argument is only a marker.
  public LeaderboardResultBase(GoogleApiClient paramGoogleApiClient, SendRequestOp paramSendRequestOp) {
    this(paramGoogleApiClient);
  }
  
  @Override
  public final Result zzb(Status paramStatus) {
    // The result is built from the status alone, so it carries no request ids and no data.
    return new LeaderboardResultHolder(this, paramStatus);
  }
}
