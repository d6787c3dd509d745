/*
 * Final class that cannot be instantiated: its only member is a private constructor.
 */
package auth.internal;

public final class AuthUtils {
    private AuthUtils() {
    }
}
