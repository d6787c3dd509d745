/*
 * Supplies the factory that gives a SafetyNet connection its service client. Each call to zza
 * builds a new SafetyNetServiceImpl from the context, looper, settings and connection callbacks it
 * is given.
 */
package app.safetynet;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.SafetyNetServiceImpl;

/**
 * Builds the SafetyNet service client.
 */
public final class SafetyNetApiBuilder extends Api.zza {

  @Override
  public final Api.zze zza(Context context, Looper looper, zzr settings, Object options,
                           GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener listener) {
    return new SafetyNetServiceImpl(context, looper, settings, callbacks, listener);
  }
}
