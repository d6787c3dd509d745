/*
 * Abstract receiver for per-endpoint events: endpoint found with data, result status, and endpoint
 * lost.
 */
package app.nearby.connection.api;

public abstract class EndpointCallback {
  public abstract void onEndpointFoundData(String endpointId,
												EndpointData endpointData);
  public abstract void onEndpointResult(final String endpointId, StatusResult result);
  public abstract void onEndpointLost(final String endpointId);
}
