/*
 * Ties a zzci holder, fixed at construction, to the onInvoked hook from CallbackTaskBase, adding
 * no result data of its own.
 */
package nearby.messages.client;

import com.google.android.gms.common.api.internal.zzci;

import app.cast.widgets.ResultCallback2;
import app.nearby.connection.messages.StatusResult;

/**
 * Passes a shared notifier to the held listener when invoked.
 */
public final class CallbackTask extends CallbackTaskBase 
{
    /**
     * Static, so every CallbackTask instance passes the same StatusResultNotifier.
     */
    private static final ResultCallback2<StatusResult> RESULT_CALLBACK = new StatusResultNotifier();

    private final zzci<StatusResult> holder;

    public CallbackTask(zzci<StatusResult> holder) 
    {
        this.holder = holder;
    }

    @Override
    public final void onInvoked() {
        holder.zza(RESULT_CALLBACK);
    }
}
