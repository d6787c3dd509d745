/*
 * Discovery listener told when an endpoint appears, with its DiscoveredEndpoint, or is lost.
 */
package app.nearby.connection.api;

public abstract class EndpointDiscoveryCallback {
  public abstract void onEndpointFound(String endpointId, DiscoveredEndpoint discoveredEndpoint);
  public abstract void onEndpointLost(String endpointId);
}
