/*
 * Holds no members, and the private constructor blocks creating instances.
 */
package drive.util;

public final class StaticUtils {

    private StaticUtils() {
    }

}
