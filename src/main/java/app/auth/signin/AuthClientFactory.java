/*
 * Builds the connection client for an API registration, handing every argument except the options
 * to AuthClientImpl.
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.AuthClientImpl;

public final class AuthClientFactory
    extends Api.zza {
        /**
         * optionsObject is never read, so any options value, null included, yields the same kind
         * of client.
         */
        @Override
        public final Api.zze zza(Context context, Looper looper, zzr zzq, Object optionsObject, GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener onFailListener) {
            return new AuthClientImpl(context, looper, zzq, callbacks, onFailListener);
        }
}
