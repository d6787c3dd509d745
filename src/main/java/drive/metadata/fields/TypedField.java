/*
 * Marker interface over MetadataField, extended by CollectionField and SerializableField.
 */
package drive.metadata.fields;

public interface TypedField<T> extends MetadataField<T> {
}
