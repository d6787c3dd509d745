/*
 * Empty final class with no members or state; its implicit public constructor still allows
 * instances.
 */
package auth.signin.rpc;

public final class PackageMarker {
}
