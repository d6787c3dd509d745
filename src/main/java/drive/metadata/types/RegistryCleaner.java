/*
 * A keyed hook that FieldRegistry stores by getKey() and runs over a DataHolder.
 */
package drive.metadata.types;

import com.google.android.gms.common.data.DataHolder;

public interface RegistryCleaner {
    void clean(DataHolder dataHolder);

    String getKey();
}
