/*
 * Stores a Long metadata value under the primary name with the Bundle long accessors, and reads
 * rows through zzb on the DataHolder.
 */
package drive.metadata.types;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import drive.metadata.fields.BaseMetadataField;

@Hide
public class LongField extends BaseMetadataField<Long> {
    public LongField(String fieldName, int minVersion) {
        super(fieldName, 4300000);
    }

    @Override
    public final void putValue(Bundle bundle, Long value) {
        // The value is unboxed here. toBundle already writes null values itself, so a null never
        // arrives through it.
        bundle.putLong(getName(), value);
    }

    @Override
    public final Long readFromHolder(DataHolder dataHolder, int i, int i2) {
        return dataHolder.zzb(getName(), i, i2);
    }

    @Override
    public final Long readFromBundle(Bundle bundle) {
        return bundle.getLong(getName());
    }
}
