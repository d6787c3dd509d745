// Stand-in for Umeng analytics' MobclickAgent. The served jars (umsdk analytics 7.5.4 with
// common 1.5.4) carry bytecode that a JVM refuses to verify, and the analytics service is not
// rebuilt: this keeps the calls the app makes and writes each event to the log instead of sending
// it. Only the members the app calls.
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
    private static final String TAG = "MobclickAgent";
    private static boolean debug;

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static void setDebugMode(boolean enabled) {
        debug = enabled;
    }

    public static void openActivityDurationTrack(boolean enabled) {
        log("activity duration track " + enabled);
    }

    public static void setScenarioType(Context context, EScenarioType type) {
        log("scenario " + type);
    }

    public static void onResume(Context context) {
        log("resume " + context.getClass().getSimpleName());
    }

    public static void onPause(Context context) {
        log("pause " + context.getClass().getSimpleName());
    }

    public static void onPageStart(String page) {
        log("page start " + page);
    }

    public static void onPageEnd(String page) {
        log("page end " + page);
    }

    public static void onEvent(Context context, String eventId, String label) {
        log("event " + eventId + " " + label);
    }

    public static void onProfileSignIn(String userId) {
        log("sign in " + userId);
    }

    public static void onProfileSignOff() {
        log("sign off");
    }

    public static void onKillProcess(Context context) {
        log("session end");
    }

    private static void log(String message) {
        if (debug) {
            Log.d(TAG, message);
        }
    }
}
