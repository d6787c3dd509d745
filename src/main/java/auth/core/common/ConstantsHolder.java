/*
 * Final class with no members; the private constructor blocks any instance.
 */
package auth.core.common;

public final class ConstantsHolder {
    private ConstantsHolder() {}
}
