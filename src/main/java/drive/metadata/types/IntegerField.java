/*
 * Stores an Integer metadata value under the primary name with the Bundle int accessors, and reads
 * rows through zzc on the DataHolder.
 */
package drive.metadata.types;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import drive.metadata.fields.BaseMetadataField;

@Hide
public final class IntegerField extends BaseMetadataField<Integer> {
    public IntegerField(String fieldName, int minVersion) {
        super(fieldName, 4300000);
    }

    @Override
    public final void putValue(Bundle bundle, Integer value) {
        bundle.putInt(getName(), value);
    }

    @Override
    public final Integer readFromHolder(DataHolder dataHolder, int i, int i2) {
        return dataHolder.zzc(getName(), i, i2);
    }

    @Override
    public final Integer readFromBundle(Bundle bundle) {
        // getInt would give 0 for a missing key, but fromBundle calls this only once a non-null
        // entry exists.
        return bundle.getInt(getName());
    }
}
