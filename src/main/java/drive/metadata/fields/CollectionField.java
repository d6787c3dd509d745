/*
 * Marker interface tying a metadata field's value type to Collection<T>.
 */
package drive.metadata.fields;

import java.util.Collection;

public interface CollectionField<T> extends TypedField<Collection<T>> {
}
