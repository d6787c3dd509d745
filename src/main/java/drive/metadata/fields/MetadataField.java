/*
 * Contract for one named metadata value: read it from a Bundle or a DataHolder row, write it to a
 * Bundle, or copy it from a row into a MetadataBundle.
 */
package drive.metadata.fields;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

public interface MetadataField<T> {
    @Hide
    T fromBundle(Bundle bundle);

    @Hide
    T fromDataHolder(DataHolder dataHolder, int i, int i2);

    @Hide
    String getName();

    @Hide
    void populate(DataHolder dataHolder, MetadataBundle metadataBundle, int i, int i2);

    @Hide
    void toBundle(T value, Bundle bundle);
}
