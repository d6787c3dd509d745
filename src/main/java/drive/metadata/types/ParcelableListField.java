/*
 * Stores a collection of Parcelables in a Bundle as a parcelable ArrayList under the primary name.
 * Reads from a DataHolder still go through CollectionBaseField.
 */
package drive.metadata.types;

import android.os.Bundle;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Hide;

import drive.metadata.fields.CollectionBaseField;

import java.util.ArrayList;
import java.util.Collection;

@Hide
public class ParcelableListField<T extends Parcelable> extends CollectionBaseField<T> {
    public ParcelableListField(String fieldName, Collection<String> collection, Collection<String> collection2, int i) {
        super(fieldName, collection, collection2, i);
    }

    @Override
    public final void putValue(Bundle bundle, Object value) {
        Collection collection = (Collection) value;
        ArrayList arrayList;
        String name = getName();
        // An ArrayList is passed on without copying. Any other collection, such as a three-item
        // set, is copied into a new three-item list in its iteration order.
        if (collection instanceof ArrayList) {
            arrayList = (ArrayList) collection;
        } else {
            arrayList = new ArrayList(collection);
        }
        bundle.putParcelableArrayList(name, arrayList);
    }

    @Override
    public Object readFromBundle(Bundle bundle) {
        return readList(bundle);
    }

    public Collection<T> readList(Bundle bundle) {
        return bundle.getParcelableArrayList(getName());
    }
}
