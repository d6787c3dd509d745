/*
 * Parent for video-state operations. zzb turns a Status into a ResultHolder3, whose state is
 * always null.
 */
package app.games.results;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;

import app.games.client.GamesApi;

public abstract class ResultBase3 extends GamesApi.BaseApiMethod {
  /**
   * Private, so subclasses must use the public form, which takes a VideoStateOp it never reads and
   * forwards here.
   */
  private ResultBase3(GoogleApiClient paramGoogleApiClient) {
    super(paramGoogleApiClient);
  }

  // Access constructor for subclasses; the second argument is only a marker.
  public ResultBase3(GoogleApiClient paramGoogleApiClient, VideoStateOp paramVideoStateOp) {
    this(paramGoogleApiClient);
  }
  
  @Override
  public final Result zzb(Status paramStatus) {
    return new ResultHolder3(this, paramStatus);
  }
}
