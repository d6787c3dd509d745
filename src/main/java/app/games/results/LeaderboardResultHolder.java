/*
 * Stores a Status and presents it as a request-sending result with no requests behind it.
 */
package app.games.results;

import com.google.android.gms.common.api.Status;

import java.util.Set;

import app.games.client.requests.GameRequestsApi;

public final class LeaderboardResultHolder implements GameRequestsApi.SendRequestsResult {
  private Status status;
  
  public LeaderboardResultHolder(LeaderboardResultBase paramLeaderboardResultBase, Status paramStatus) {
    status = paramStatus;
  }
  
  @Override
  public final int getRequestIndex(String paramString) {
    // Every id is unknown here, so this always throws. String.valueOf turns a null id into "null",
    // giving "Unknown request ID null". An empty id has length 0 and takes the bare-prefix branch.
    throw new IllegalArgumentException(String.valueOf(paramString).length() != 0 ? "Unknown request ID ".concat(String.valueOf(paramString)) : new String("Unknown request ID "));
  }
  
  @Override
  public final Set<String> getRequestIds() {
    // Returns null, not an empty set.
    return null;
  }
  
  @Override
  public final Status getStatus() {
    return status;
  }
  
  /**
   * Nothing is held apart from the status, so there is nothing to free.
   */
  @Override
  public final void release() {}
}
