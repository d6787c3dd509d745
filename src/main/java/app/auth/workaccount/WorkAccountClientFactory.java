/*
 * Builds the WorkAccountClientImpl for each connection of the work-account API.
 */
package app.auth.workaccount;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.WorkAccountClientImpl;

public final class WorkAccountClientFactory
    extends Api.zza {
    /**
     * optionsObject is unused, matching the NoOptions type that WorkAccount registers the API
     * with, so whatever is passed is dropped.
     */
    @Override
    public final Api.zze zza(Context context, Looper looper, zzr zzq, Object optionsObject, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener onFailListener) {
        return new WorkAccountClientImpl(context, looper, zzq, callbacks, onFailListener);
    }
}
