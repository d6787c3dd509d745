/*
 * Non-instantiable holder with no members; the private constructor below blocks any instance.
 */
package maps.util;

public final class MapUtils {

  private MapUtils() {}

}
