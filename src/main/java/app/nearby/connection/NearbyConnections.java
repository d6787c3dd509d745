/*
 * Empty holder class; its private constructor blocks any instance from being created.
 */
package app.nearby.connection;

public final class NearbyConnections {
  private NearbyConnections() {
  }
}
