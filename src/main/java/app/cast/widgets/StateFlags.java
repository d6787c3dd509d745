/*
 * Mutable holder for an enabled flag and a retry counter, which start as false and 0.
 */
package app.cast.widgets;

public final class StateFlags {

    public boolean enabled;

    public int retryCount;
}
