/*
 * Carries a Status as a video StateResult. getDataResult always returns null, so callers can read
 * only the status.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;

import app.games.client.video.VideoState;
import app.games.client.video.VideosApi;

public final class ResultHolder3 implements VideosApi.StateResult {
  private Status status;
  
  public ResultHolder3(ResultBase3 paramResultBase3, Status paramStatus) {
    status = paramStatus;
  }
  
  @Override
  public final VideoState getDataResult() {
    return null;
  }
  
  @Override
  public final Status getStatus() {
    return status;
  }
}
