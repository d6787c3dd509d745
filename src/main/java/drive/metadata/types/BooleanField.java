/*
 * Stores a Boolean metadata value under the field's primary name, using the Bundle boolean
 * accessors and reading rows through the overridable readBoolean.
 */
package drive.metadata.types;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import drive.metadata.fields.BaseMetadataField;

import java.util.Collection;

@Hide
public class BooleanField extends BaseMetadataField<Boolean> {
    public BooleanField(String fieldName, int minVersion) {
        super(fieldName, minVersion);
    }

    public BooleanField(String fieldName, Collection<String> collection, Collection<String> collection2, int i) {
        super(fieldName, collection, collection2, 7000000);
    }

    @Override
    public final void putValue(Bundle bundle, Boolean value) {
        bundle.putBoolean(getName(), value);
    }

    @Override
    public Boolean readFromHolder(DataHolder dataHolder, int i, int i2) {
        return readBoolean(dataHolder, i, i2);
    }

    @Override
    public final Boolean readFromBundle(Bundle bundle) {
        // getBoolean returns false for a missing key, but fromBundle calls this only after finding
        // a non-null entry.
        return bundle.getBoolean(getName());
    }

    /**
     * Public and non-final, so a subclass can change how the row value is produced; readFromHolder
     * delegates here.
     */
    public Boolean readBoolean(DataHolder dataHolder, int i, int i2) {
        return dataHolder.zze(getName(), i, i2);
    }
}
