/*
 * Static-only holder with no members that cannot be instantiated.
 */
package app.jsonrpc.util;

public final class JsonRpcUtils {

  private JsonRpcUtils() {
  }

}
