/*
 * Creates ProxyClientImpl connections for the proxy API, passing the options on as ProxyOptions.
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.ProxyClientImpl;

public final class ProxyClientFactory
    extends Api.zza {
    /**
     * Any options object that is not a ProxyOptions throws ClassCastException at the cast; null
     * passes through.
     */
    @Override
    public final Api.zze zza(Context context, Looper looper, zzr zzq, Object optionsObject, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener onFailListener) {
        return new ProxyClientImpl(context, looper, zzq, (ProxyOptions) optionsObject, callbacks, onFailListener);
    }
}
