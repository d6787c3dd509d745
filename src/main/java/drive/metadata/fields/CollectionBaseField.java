/*
 * Routes DataHolder reads for collection-valued fields through readCollection, whose default
 * throws UnsupportedOperationException. As a result, fromDataHolder and populate fail on any
 * available row unless a subclass overrides it.
 */
package drive.metadata.fields;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;

import java.util.Collection;

@Hide
public abstract class CollectionBaseField<T> extends BaseMetadataField {
    public CollectionBaseField(String str, Collection collection, Collection collection2, int i) {
        super(str, collection, collection2, i);
    }

    @Override
    public Object readFromHolder(DataHolder dataHolder, int i, int i2) {
        return readCollection(dataHolder, i, i2);
    }

    public Collection<T> readCollection(DataHolder dataHolder, int i, int i2) {
        throw new UnsupportedOperationException("Cannot read collections from a dataHolder.");
    }
}
