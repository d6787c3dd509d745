/*
 * Holds a Status as a video capabilities result. getVideoCapabilities returns null on every call,
 * so only the status carries information. The RoomStatusResultCall argument is ignored.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.video.VideoCapabilities;

import app.games.client.video.VideosApi;

public final class VideoCapabilitiesResultHolder implements VideosApi.CapabilitiesResult {
  private Status status;
  
  public VideoCapabilitiesResultHolder(RoomStatusResultCall paramRoomStatusResultCall, Status paramStatus) {
    status = paramStatus;
  }
  
  @Override
  public final VideoCapabilities getVideoCapabilities() {
    return null;
  }
  
  @Override
  public final Status getStatus() {
    return status;
  }
}
