/*
 * Marker interface over TypedField that declares no methods of its own.
 */
package drive.metadata.fields;

public interface SerializableField<T> extends TypedField<T> {
}
