/*
 * Creates the client object for activity recognition. zza ignores the zzr and options arguments
 * and builds an ActivityRecognitionClientImpl from the context, looper and both callbacks with the
 * string "activity_recognition".
 */
package e.g.b.a.location;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.ActivityRecognitionClientImpl;

public final class ActivityRecognitionClientBuilder extends Api.zza {
    @Override
    public final com.google.android.gms.common.api.Api.zze zza(Context context, Looper looper, zzr zzr, Object obj, GoogleApiClient.ConnectionCallbacks connectionCallbacks, GoogleApiClient.OnConnectionFailedListener onConnectionFailedListener) {
        return new ActivityRecognitionClientImpl(context, looper, connectionCallbacks, onConnectionFailedListener, "activity_recognition");
    }
}
