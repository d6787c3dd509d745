/*
 * Builds a SignInServiceClient from GoogleSignInOptions and, through zzr, exposes the list
 * returned by the options' Hb().
 */
package app.auth.signin;

import android.content.Context;
import android.os.Looper;

import compat.annotation.Nullable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import auth.signin.rpc.SignInServiceClient;

import java.util.Collections;
import java.util.List;

public final class SignInClientFactory extends Api.zza {

    @Override
    public final Api.zze zza(Context context, Looper looper, zzr clientSettings, @Nullable Object optionsObject, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        // The options are nullable and casting null succeeds, so the client may be built with no
        // options at all.
        GoogleSignInOptions signInOptions = (GoogleSignInOptions) optionsObject;
        return new SignInServiceClient(context, looper, clientSettings, signInOptions, connectionCallbacks, connectionFailedListener);
    }

    @Override
    public final List zzr(@Nullable Object optionsObject) {
        GoogleSignInOptions options = (GoogleSignInOptions) optionsObject;
        // Null options give the immutable Collections.emptyList() rather than null.
        return options == null ? Collections.emptyList() : options.Hb();
    }
}
