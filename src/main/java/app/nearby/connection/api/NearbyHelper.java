/*
 * Empty class with no members and a public default constructor.
 */
package app.nearby.connection.api;

public final class NearbyHelper {
}
