/*
 * Client builder that casts the options object to q and creates an el from the context, looper,
 * settings and connection callbacks. Its body matches g_2, which is the builder b_2 registers.
 */
package e.g.b.a.j.e.c;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.el;

public final class e_2 extends Api.zza {
    @Override
    public final Api.zze zza(Context context, Looper looper, zzr settings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        q options = (q) obj;
        return new el(context, looper, settings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
