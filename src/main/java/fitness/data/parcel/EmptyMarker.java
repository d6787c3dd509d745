/*
 * Declares an empty final class carrying no state or behavior.
 */
package fitness.data.parcel;

public final class EmptyMarker {}
