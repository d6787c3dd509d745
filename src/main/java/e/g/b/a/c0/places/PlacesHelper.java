/*
 * Final class with no members; only the implicit public constructor exists.
 */
package e.g.b.a.c0.places;

public final class PlacesHelper {
}
