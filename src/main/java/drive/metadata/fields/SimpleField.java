/*
 * Marker interface over MetadataField that adds no methods of its own.
 */
package drive.metadata.fields;

public interface SimpleField<T> extends MetadataField<T> {
}
