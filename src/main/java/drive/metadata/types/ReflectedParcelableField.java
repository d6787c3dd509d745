/*
 * Stores a single ReflectedParcelable metadata value in a Bundle under the primary name, while
 * subclasses still supply readFromHolder for DataHolder rows.
 */
package drive.metadata.types;

import android.os.Bundle;

import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.ReflectedParcelable;

import drive.metadata.fields.BaseMetadataField;

import java.util.Collection;

@Hide
public abstract class ReflectedParcelableField<T extends ReflectedParcelable> extends BaseMetadataField<T> {
    public ReflectedParcelableField(String str, Collection<String> collection, Collection<String> collection2, int i) {
        super(str, collection, collection2, i);
    }

    @Override
    public final void putValue(Bundle bundle, T value) {
        bundle.putParcelable(getName(), value);
    }

    @Override
    public final T readFromBundle(Bundle bundle) {
        // The cast to T is unchecked beyond T's bound, so a value of the wrong subtype under this
        // name fails only where the caller uses it.
        return (T) bundle.getParcelable(getName());
    }
}
