/*
 * Creates a ScopedClientImpl for each connection, handing over the settings, listeners and the
 * options cast to Auth.AuthOptions.
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.ScopedClientImpl;

public final class ScopedClientFactory extends Api.zza {
    /**
     * A non-null options object of another type throws ClassCastException at the cast; null is
     * passed on unchanged.
     */
    @Override
    public final Api.zze zza(Context context, Looper looper, zzr clientSettings, Object optionsObject, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new ScopedClientImpl(context, looper, clientSettings, (Auth.AuthOptions) optionsObject, connectionCallbacks, connectionFailedListener);
    }
}
