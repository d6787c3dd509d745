/*
 * Holds no members, and the private constructor prevents instantiation.
 */
package app.cast.session;

public final class Utils {
    private Utils() {
    }
}
