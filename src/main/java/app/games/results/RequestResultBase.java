/*
 * Parent for request-loading operations whose zzb answers any Status with a new
 * RequestResultHolder.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesApi;

public abstract class RequestResultBase extends GamesApi.BaseApiMethod {
  /**
   * Private, so subclasses such as LoadRequestsOp reach it only through the public form, which
   * forwards here.
   */
  private RequestResultBase(GoogleApiClient paramGoogleApiClient) {
    super(paramGoogleApiClient);
  }

  // Access constructor for subclasses; the second argument is only a marker.
  public RequestResultBase(GoogleApiClient paramGoogleApiClient, LoadRequestsOp paramLoadRequestsOp) {
    this(paramGoogleApiClient);
  }
  
  @Override
  public final Result zzb(Status paramStatus) {
    return new RequestResultHolder(this, paramStatus);
  }
}
