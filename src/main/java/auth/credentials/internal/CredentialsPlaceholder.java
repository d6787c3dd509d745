/*
 * Empty final class with no fields or methods, holding no state or behavior.
 */
package auth.credentials.internal;

public final class CredentialsPlaceholder {
}
