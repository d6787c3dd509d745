/*
 * Base GoogleApi client for SMS retrieval, bound to a static Api that joins the name, a
 * SmsClientBuilder and a client key. Both constructors pass no options and a new zzg, and
 * subclasses supply startSmsRetriever.
 */
package auth.sms;

import android.app.Activity;
import android.content.Context;

import support.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.common.api.internal.zzg;
import com.google.android.gms.common.internal.Hide;
import com.google.android.gms.tasks.Task;

import app.cast.widgets.SmsClientImpl;

/**
 * Base client for the SmsRetriever API.
 */
public abstract class SmsRetrieverClient extends GoogleApi<Api.ApiOptions.NoOptions>
        implements SmsRetrieveApi {
    @Hide
    public SmsRetrieverClient(@NonNull Activity activity) {
        super(activity, SMS_API, null, new zzg());
    }

    @Hide
    public SmsRetrieverClient(@NonNull Context context) {
        super(context, SMS_API, null, new zzg());
    }

    private static final Api.zzf<SmsClientImpl> SMS_CLIENT_KEY = new Api.zzf<>();

    /**
     * Static fields initialize in text order, so the key and builder must stay above SMS_API,
     * which reads them; moved below, they would reach the Api constructor as null.
     */
    private static final Api.zza<SmsClientImpl, Api.ApiOptions.NoOptions> SMS_API_BUILDER = new SmsClientBuilder();

    /**
     * The API for SmsRetriever
     */
    private static final Api<Api.ApiOptions.NoOptions> SMS_API = new Api<>(
            "SmsRetriever.API", SMS_API_BUILDER, SMS_CLIENT_KEY);

    @Override
    public abstract Task<Void> startSmsRetriever();
}
