/*
 * Creates the client object for location services. Like the activity recognition builder it
 * ignores the options object, but it names the client "locationServices" and passes the zzr
 * argument on to ActivityRecognitionClientImpl.
 */
package e.g.b.a.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.ActivityRecognitionClientImpl;

public final class LocationServicesClientBuilder extends Api.zza {
    @Override
    public final com.google.android.gms.common.api.Api.zze zza(Context context, Looper looper, zzr zzr, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new ActivityRecognitionClientImpl(context, looper, connectionCallbacks, onConnectionFailedListener, "locationServices", zzr);
    }
}
