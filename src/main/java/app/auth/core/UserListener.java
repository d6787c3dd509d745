/*
 * Combines the user-loaded and status-completion callbacks into one interface with no members of
 * its own.
 */
package app.auth.core;

public interface UserListener extends UserLoadCallback, StatusCallback {

}
