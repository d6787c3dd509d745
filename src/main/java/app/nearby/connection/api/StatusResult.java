/*
 * Immutable wrapper around one Status, the form EndpointCallback.onEndpointResult receives.
 */
package app.nearby.connection.api;

import com.google.android.gms.common.api.Status;

public final class StatusResult {
  private final Status status;

  public StatusResult(Status status) {
	this.status = status;
  }

  public final Status getStatus() {
	return status;
  }
}
