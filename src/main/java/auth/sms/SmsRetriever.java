/*
 * Holds the SMS-retrieved broadcast action and its extra keys as constants, and hands out
 * SmsRetrieverClientImpl instances for an Activity or a Context; its private constructor leaves it
 * static-only.
 */
package auth.sms;

import android.app.Activity;
import android.content.Context;

import support.annotation.NonNull;

import app.cast.widgets.SmsRetrieverClientImpl;

/**
 * Creates clients for the SMS retriever API.
 */
public final class SmsRetriever {
	public static final String EXTRA_SMS_MESSAGE_KEY = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE";
	public static final String EXTRA_STATUS_KEY = "com.google.android.gms.auth.api.phone.EXTRA_STATUS";
	public static final String SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED";

    private SmsRetriever() { }

    /**
     * Every call builds a new client; none is cached or shared.
     */
    public static SmsRetrieverClient getClient(@NonNull Activity activity) {
        return new SmsRetrieverClientImpl(activity);
    }

    public static SmsRetrieverClient getClient(@NonNull Context context) {
        return new SmsRetrieverClientImpl(context);
    }
}
