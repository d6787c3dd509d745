/*
 * Adds a refresh() hook to the status completion callback it extends.
 */
package app.auth.core;

public interface RefreshListener extends StatusCallback {
    void refresh();
}
