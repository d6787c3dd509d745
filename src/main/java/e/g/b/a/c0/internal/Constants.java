/*
 * Has no members, and its private constructor blocks creating instances.
 */
package e.g.b.a.c0.internal;

public final class Constants {
    private Constants() {
    }
}
