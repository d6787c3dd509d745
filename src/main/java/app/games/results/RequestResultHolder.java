/*
 * Keeps a Status and builds a request buffer from it on demand.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

import app.request.data.RequestBuffer;
import app.request.data.RequestsApi;

public final class RequestResultHolder implements RequestsApi.LoadRequestsResult {
  private Status status;
  
  public RequestResultHolder(RequestResultBase paramRequestResultBase, Status paramStatus) {
    status = paramStatus;
  }
  
  @Override
  public final RequestBuffer getDataHolderResult() {
    // Each call makes a new RequestBuffer from DataHolder.zzbz applied to the status code, so
    // repeated calls return separate objects.
    return new RequestBuffer(DataHolder.zzbz(status.getStatusCode()));
  }
  
  @Override
  public final Status getStatus() {
    return status;
  }
  
  /**
   * release does nothing because the holder keeps no buffer of its own.
   */
  @Override
  public final void release() {}
}
