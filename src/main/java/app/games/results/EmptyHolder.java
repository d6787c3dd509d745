/*
 * Declares a final class with no members, fields or behavior.
 */
package app.games.results;

public final class EmptyHolder {}
