/*
 * Stores a Date metadata value in a Bundle as its getTime long under the primary name. On read, it
 * rebuilds a Date from the long that comes from zzb or from the Bundle.
 */
package drive.metadata.types;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import drive.metadata.fields.ComparableField;

import java.util.Date;

@Hide
public class DateField extends ComparableField<Date> {
    public DateField(String fieldName, int minVersion) {
        super(fieldName, minVersion);
    }

    @Override
    public final void putValue(Bundle bundle, Date value) {
        // Example: a Date of 1500 ms is put as 1500L, and readFromBundle turns 1500L back into an
        // equal Date.
        bundle.putLong(getName(), value.getTime());
    }

    @Override
    public final Date readFromHolder(DataHolder dataHolder, int i, int i2) {
        return new Date(dataHolder.zzb(getName(), i, i2));
    }

    @Override
    public final Date readFromBundle(Bundle bundle) {
        return new Date(bundle.getLong(getName()));
    }
}
