/*
 * Abstract zzcl base whose zzajh override does nothing; subclasses must use the AccessMarker
 * constructor.
 */
package app.cast.widgets;

import com.google.android.gms.common.api.internal.zzcl;

public abstract class BaseResultCallback<T> implements zzcl<T> {
    private BaseResultCallback() {
    }

    public BaseResultCallback(AccessMarker marker) {
        this();
    }

    @Override
    public void zzajh() {
    }
}
