/*
 * Adapts a zzp into a zzn: setResult and zzu both call zzako on it, so a result object and a
 * Status reach it the same way and neither value is passed on.
 */
package app.tasks.pending;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zzn;
import com.google.android.gms.common.internal.zzp;

public final class ResultCallbackAdapter implements zzn {
    private zzp callback;

    /**
     * The PlacePicker argument is not stored.
     */
    public ResultCallbackAdapter(PlacePicker placePicker, zzp zzp) {
        this.callback = zzp;
    }

    @Override
    public final void setResult(Object obj) {
        this.callback.zzako();
    }

    @Override
    public final void zzu(Status status) {
        this.callback.zzako();
    }
}
