// Stand-in for the JPush SDK (not served by any registry; the push service is not rebuilt): only the members this app calls.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import cn.jpush.android.service.JPushMessageReceiver;

import java.util.UUID;

/**
 * No push server is reached. init gives the device a registration id of its own, generated
 * once and kept in the app's preferences, and tells the app's push receivers about it; alias
 * operations act on the alias kept there.
 */
public class JPushInterface {

    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_TITLE = "cn.jpush.android.TITLE";
    public static final String EXTRA_MSG_ID = "cn.jpush.android.MSG_ID";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static final String TAG = "JPush";
    private static final String PREFS = "cn.jpush.android.local";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";

    private static boolean debugMode;

    public static void setDebugMode(boolean enable) {
        debugMode = enable;
    }

    public static void init(Context context) {
        boolean registered = prefs(context).contains(KEY_REGISTRATION_ID);
        String registrationId = getRegistrationID(context);
        if (debugMode) {
            Log.d(TAG, "init, registration id " + registrationId);
        }
        if (!registered) {
            context.sendBroadcast(JPushMessageReceiver.newIntent(context, JPushMessageReceiver.TYPE_REGISTRATION)
                    .putExtra(EXTRA_REGISTRATION_ID, registrationId));
        }
        context.sendBroadcast(JPushMessageReceiver.newIntent(context, JPushMessageReceiver.TYPE_CONNECTION)
                .putExtra(EXTRA_CONNECTION_CHANGE, true));
    }

    /**
     * The id is made on first use and stays the same until the app's data is cleared.
     */
    public static synchronized String getRegistrationID(Context context) {
        SharedPreferences prefs = prefs(context);
        String registrationId = prefs.getString(KEY_REGISTRATION_ID, null);
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            prefs.edit().putString(KEY_REGISTRATION_ID, registrationId).apply();
        }
        return registrationId;
    }

    /**
     * Removes the alias; the result reaches the receivers' onAliasOperatorResult with the
     * sequence given here.
     */
    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        if (debugMode) {
            Log.d(TAG, "deleteAlias, sequence " + sequence);
        }
        context.sendBroadcast(JPushMessageReceiver.newIntent(context, JPushMessageReceiver.TYPE_ALIAS)
                .putExtra(JPushMessageReceiver.EXTRA_SEQUENCE, sequence));
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
