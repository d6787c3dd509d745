package app.jsonrpc.client;

import org.json.JSONObject;

/**
 * Represents a snapshot of the state of an endpoint of a session.
 */
@Deprecated
public interface Endpoint {

  String getName();

  JSONObject getData();

  boolean isActive();

  boolean isConnected();

  /**
   * A plain int; this interface sets no range on it.
   */
  int getStatus();
}
