package app.nearby.connection.api;

/**
 * Holds no members, and it has no private constructor, so instances can be made.
 */
public final class PayloadConstants {
}
