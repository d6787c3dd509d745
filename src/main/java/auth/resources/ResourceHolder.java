/*
 * Final class with no members; the private constructor blocks any instance.
 */
package auth.resources;

public final class ResourceHolder {
    private ResourceHolder() {}
}
