/*
 * Supplies the shared plumbing for metadata fields that move one typed value between a Bundle, a
 * DataHolder row and a MetadataBundle. The public final methods do the null checks and presence
 * tests, then hand off to the abstract putValue, readFromBundle and readFromHolder hooks that
 * subclasses fill in. Bundle entries are keyed by the primary name, while DataHolder presence is
 * judged over the whole fieldNames set.
 */
package drive.metadata.fields;

import android.os.Bundle;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.common.internal.zzbq;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * A base implementation for {@link MetadataField}.
 */
@Hide
public abstract class BaseMetadataField<T> implements MetadataField<T> {
    private final String fieldName;

    private final int minVersion;

    /**
     * Column names that isAvailable checks one by one. The single-name constructor makes this a
     * one-element set holding the primary name.
     */
    private final Set<String> fieldNames;
    private final Set<String> otherNames;

    public BaseMetadataField(String fieldName, int minVersion) {
        this.fieldName = zzbq.checkNotNull(fieldName, "fieldName");
        this.fieldNames = Collections.singleton(fieldName);
        this.otherNames = Collections.emptySet();
        this.minVersion = minVersion;
    }

    public BaseMetadataField(String field, Collection<String> fieldNames, Collection<String> otherNames, int minVersion) {
        this.fieldName = zzbq.checkNotNull(field, "fieldName");
        // Copied into new sets, so later changes to the caller's collections do not show here, and
        // duplicate names collapse.
        this.fieldNames = Collections.unmodifiableSet(new HashSet<>(fieldNames));
        this.otherNames = Collections.unmodifiableSet(new HashSet<>(otherNames));
        this.minVersion = minVersion;
    }

    @Override
    public final T fromBundle(Bundle bundle) {
        zzbq.checkNotNull(bundle, "bundle");
        // Any non-null entry under the name counts as present. The null that toBundle writes for a
        // null value therefore reads back as null here.
        if (bundle.get(fieldName) != null) {
            return readFromBundle(bundle);
        }
        return null;
    }

    @Override
    public final void toBundle(T value, Bundle bundle) {
        zzbq.checkNotNull(bundle, "bundle");
        if (value == null) {
            bundle.putString(fieldName, null);
            return;
        }
        putValue(bundle, value);
    }

    @Override
    public final void populate(DataHolder dataHolder, MetadataBundle metadataBundle, int i, int i2) {
        zzbq.checkNotNull(dataHolder, "dataHolder");
        zzbq.checkNotNull(metadataBundle, "bundle");
        if (isAvailable(dataHolder, i, i2)) {
            metadataBundle.Jb(this, readFromHolder(dataHolder, i, i2));
        }
    }

    @Override
    public final T fromDataHolder(DataHolder dataHolder, int i, int i2) {
        return isAvailable(dataHolder, i, i2) ? readFromHolder(dataHolder, i, i2) : null;
    }

    public abstract void putValue(Bundle bundle, T value);

    public final Collection<String> getFieldNames() {
        return fieldNames;
    }

    public boolean isAvailable(DataHolder dataHolder, int rowIndex, int colIndex) {
        for (String fieldName : fieldNames) {
            // If zzgj is false or zzh is true for any one name, the field is unavailable. With an
            // empty name set the loop does not run, and the result is true.
            if (!dataHolder.zzgj(fieldName) ||
                    dataHolder.zzh(fieldName, rowIndex, colIndex)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final String getName() {
        return fieldName;
    }

    public abstract T readFromHolder(DataHolder dataHolder, int rowIndex, int colIndex);

    public abstract T readFromBundle(Bundle bundle);

    @Override
    public String toString() {
        return fieldName;
    }
}
