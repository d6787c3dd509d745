/*
 * Restricts BaseMetadataField to Comparable value types, adding only a single-name constructor
 * that passes its arguments straight through.
 */
package drive.metadata.fields;

import com.google.android.gms.common.internal.Hide;

@Hide
public abstract class ComparableField<T extends Comparable<T>> extends BaseMetadataField<T> {
    public ComparableField(String fieldName, int minVersion) {
        super(fieldName, minVersion);
    }
}
