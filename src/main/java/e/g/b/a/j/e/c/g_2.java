/*
 * Builder registered in b_2's Api: on connection it casts the options to q and creates the el
 * client.
 */
package e.g.b.a.j.e.c;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.el;

public final class g_2 extends Api.zza {
    @Override
    public final Api.zze zza(Context context, Looper looper, zzr settings, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        // A null options object passes this cast; an object of any other type throws
        // ClassCastException.
        q options = (q) obj;
        return new el(context, looper, settings, options, connectionCallbacks, onConnectionFailedListener);
    }
}
