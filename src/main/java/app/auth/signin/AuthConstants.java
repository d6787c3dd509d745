/*
 * An empty holder class; the private constructor blocks creating instances.
 */
package app.auth.signin;

public final class AuthConstants {
    private AuthConstants() {
    }
}
