/*
 * Holds only an empty final class, with no members at all.
 */
package fitness.data.parcel;

public final class EmptyPlaceholder {}
