/*
 * Factory that the Api framework calls to create the client connection. It casts the untyped
 * options to AwarenessOptions and passes them, together with the looper, client settings and
 * listeners, to a new AwarenessClientImpl.
 */
package awareness.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.AwarenessClientImpl;

public final class AwarenessClientBuilder extends Api.zza {
    @Override
    public final Api.zze zza(Context context, Looper looper, zzr clientSettings, Object options, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
		// Options of any other type throw ClassCastException here, while null passes through the
		// cast unchanged.
		AwarenessOptions awarenessOptions = (AwarenessOptions) options;
        return new AwarenessClientImpl(context, looper, clientSettings, awarenessOptions, callbacks, listener);
    }
}
