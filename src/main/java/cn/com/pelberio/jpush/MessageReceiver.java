/*
 * Receives push SDK callbacks and turns them into local notifications or screen launches.
 * onMessage reads a title and a "type" from a custom message's extra JSON and picks a
 * NotificationHelper call. For notifications, parseNotificationType reads "type" from
 * notificationExtras; when one is opened, that type chooses which activity to start. The parsed
 * type is kept in the messageType field shared by these callbacks, so each handler reads it right
 * after parsing. The remaining callbacks only log or defer to the superclass.
 */
package cn.com.pelberio.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.com.pelberio.MainActivity;
import cn.com.pelberio.activity.RelativeActivity;
import cn.com.pelberio.activity.UserPraiseListActivity;
import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import app.user.SessionCache;
import app.user.NotificationHelper;
import app.util.PelberioLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @程序的描述: 用户接收自定义消息和通知的接收器
 */
public class MessageReceiver extends JPushMessageReceiver {


    /**
     * Tag used for both PelberioLog and android Log output.
     */
    private static final String TAG = "PushMessageReceiver";
    private Context context;
    /**
     * The five values compared against the "type" field of incoming JSON.
     */
    private final String endType = "end";
    private final String openAppType = "open_app";
    private final String applyType = "apply";
    private final String praiseType = "praise";
    private final String alertType = "alert";

    /**
     * Written by onMessage and parseNotificationType and read straight after; it persists between
     * callbacks on this instance.
     */
    private String messageType = "";

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        JSONObject json = null;
        String title = "";
        try {
            json = new JSONObject(customMessage.extra);
            title = json.getString("title");
            messageType = json.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            throw t;
        }
        PelberioLog.printInfo(TAG, "接受到的自定义消息：[onMessage] " + customMessage);
        // Mapping: "end" → notifyAnalyze, "apply" → notifyRelative, "alert" → notifyDanger only
        // when the risk switch is on, and every other type, unknown ones included, → notifyDanger.
        if (endType.equals(messageType)) {
            // Concatenating with "" turns a null message into the text "null" rather than passing
            // null.
            NotificationHelper.getInstance().notifyAnalyze(title, customMessage.message + "");
        } else if (alertType.equals(messageType)) {
            // With the risk switch off an alert is dropped with no notification at all.
            if (!SessionCache.isRiskBloodSugarSwitch()) {
                return;
            }
            NotificationHelper.getInstance().notifyDanger(title, customMessage.message + "");
        } else if (openAppType.equals(messageType)) {
            NotificationHelper.getInstance().notifyDanger(title, customMessage.message + "");
        } else if (applyType.equals(messageType)) {
            NotificationHelper.getInstance().notifyRelative(title, customMessage.message + "");
        } else if (praiseType.equals(messageType)) {
            NotificationHelper.getInstance().notifyDanger(title, customMessage.message + "");
        } else {
            NotificationHelper.getInstance().notifyDanger(title, customMessage.message + "");
        }
    }

    @Override
    public void onMultiActionClicked(Context context, Intent intent) {
        Log.e(TAG, "[onMultiActionClicked] 用户点击了通知栏按钮");
        // The SDK puts the tapped button's action id under this key; without one the method
        // returns early.
        Bundle nBundle = intent.getExtras();
        String myAction = nBundle.getString("cn.jpush.android.NOTIFIACATION_ACTION_EXTRA");

        if (null == myAction) {
            Log.d(TAG, "ACTION_NOTIFICATION_CLICK_ACTION nActionExtra is null");
            return;
        }

        // Every branch only logs; no button triggers any other work.
        if (myAction.equals("my_extra1")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮一");
        } else if (myAction.equals("my_extra2")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮二");
        } else if (myAction.equals("my_extra3")) {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮三");
        } else {
            Log.e(TAG, "[onMultiActionClicked] 用户点击通知栏按钮未定义");
        }
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
        // The context is saved, and the parsed type only updates messageType; nothing is shown or
        // started here.
        this.context = context;
        parseNotificationType(message);
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
        PelberioLog.printInfo(TAG, "[onNotifyMessageOpened] " + message);
        // Any failure while building or starting the intent is swallowed, so the tap opens no
        // screen.
        try {
            // Passes the notification's title and content to the launched activity under the SDK's
            // key names.
            Bundle bundle = new Bundle();
            bundle.putString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE", message.notificationTitle);
            bundle.putString("cn.jpush.android.ALERT", message.notificationContent);

            Intent intent = new Intent();
            // Cleared first so a failed parse falls to the default MainActivity branch instead of
            // a type from an earlier callback.
            messageType = "";
            parseNotificationType(message);
            // "apply" opens RelativeActivity, "praise" opens UserPraiseListActivity, and anything
            // else opens MainActivity; e.g. type "praise" lands on the praise list.
            if (endType.equals(messageType)) {
                intent.setClass(context, MainActivity.class);
            } else if (openAppType.equals(messageType)) {
                intent.setClass(context, MainActivity.class);
            } else if (applyType.equals(messageType)) {
                intent.setClass(context, RelativeActivity.class);
            } else if (praiseType.equals(messageType)) {
                intent.setClass(context, UserPraiseListActivity.class);
            } else {
                intent.setClass(context, MainActivity.class);
            }
            intent.putExtras(bundle);
            // NEW_TASK is needed because the receiver's context is not an activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                    | Intent.FLAG_ACTIVITY_NEW_TASK
            );
            context.startActivity(intent);
        } catch (Throwable w) {
        }
    }

    /**
     * On malformed JSON or a missing "type" key the exception is printed and messageType keeps its
     * previous value.
     */
    private void parseNotificationType(NotificationMessage message) {
        PelberioLog.printInfo(TAG, "推送的基本信息" + ": " + message.toString());
        String str = message.notificationExtras;
        try {
            JSONObject json = new JSONObject(str);
            messageType = json.getString("type");
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * Has no body, so onRegister only logs the registration id.
     */
    private void resetState() {
    }

    @Override
    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
        Log.e(TAG, "[onNotifyMessageDismiss] " + message);
    }

    @Override
    public void onRegister(Context context, String registrationId) {
        PelberioLog.printInfo(TAG, "[onRegister] " + registrationId);
        resetState();
    }

    @Override
    public void onConnected(Context context, boolean isConnected) {
        Log.e(TAG, "[onConnected] " + isConnected);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        Log.e(TAG, "[onCommandResult] " + cmdMessage);
    }

    /**
     * These four overrides only forward to the superclass.
     */
    @Override
    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onCheckTagOperatorResult(context, jPushMessage);
    }

    @Override
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onAliasOperatorResult(context, jPushMessage);
    }

    @Override
    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
        super.onMobileNumberOperatorResult(context, jPushMessage);
    }
}
