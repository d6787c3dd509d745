/*
 * Declares an empty final class with no fields or methods.
 */
package auth.internal;

public final class AuthPlaceholder {
}
