/*
 * Builds the connected client for the SMS retriever API. SmsRetrieverClient registers it as the
 * builder of its Api, and each zza call returns a new SmsClientImpl made from the context, looper,
 * zzr and both callbacks, leaving the options argument unused.
 */
package auth.sms;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.zzr;

import app.cast.widgets.SmsClientImpl;

public final class SmsClientBuilder extends Api.zza {
    @Override
    public final Api.zze zza(Context context,
                                    Looper looper,
                                    zzr zzr,
                                    Object options,
                                    GoogleApiClient.ConnectionCallbacks connectionCallbacks,
                                    GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
        return new SmsClientImpl(context, looper, zzr, connectionCallbacks, connectionFailedListener);
    }
}
