// Stand-in for the JPush SDK (not served by any registry; the push service is not rebuilt): only the members this app calls.
package cn.jpush.android.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;
import cn.jpush.android.api.NotificationMessage;

/**
 * Receives the app's push intents (action cn.jpush.android.intent.RECEIVE_MESSAGE, sent to the
 * app's own package) and hands each to the callback for its type. Every callback does nothing
 * unless overridden.
 */
public abstract class JPushMessageReceiver extends BroadcastReceiver {

    public static final String ACTION_RECEIVE_MESSAGE = "cn.jpush.android.intent.RECEIVE_MESSAGE";
    public static final String EXTRA_TYPE = "cn.jpush.android.intent.TYPE";
    public static final String EXTRA_SEQUENCE = "cn.jpush.android.SEQUENCE";
    public static final String EXTRA_ERROR_CODE = "cn.jpush.android.ERROR_CODE";

    public static final String TYPE_REGISTRATION = "registration";
    public static final String TYPE_CONNECTION = "connection";
    public static final String TYPE_MESSAGE = "message";
    public static final String TYPE_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String TYPE_NOTIFICATION_OPENED = "notification_opened";
    public static final String TYPE_NOTIFICATION_DISMISSED = "notification_dismissed";
    public static final String TYPE_NOTIFICATION_ACTION = "notification_action";
    public static final String TYPE_COMMAND = "command";
    public static final String TYPE_TAG = "tag";
    public static final String TYPE_CHECK_TAG = "check_tag";
    public static final String TYPE_ALIAS = "alias";
    public static final String TYPE_MOBILE_NUMBER = "mobile_number";

    /**
     * An intent of the given type, addressed to the app's own receivers.
     */
    public static Intent newIntent(Context context, String type) {
        return new Intent(ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName())
                .addCategory(context.getPackageName()).putExtra(EXTRA_TYPE, type);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // In this stub the callbacks run only for broadcasts that carry this type extra, such as
        // those its JPushInterface sends for registration, connection and alias removal, and a
        // broadcast without the extra is dropped; the JPush SDK calls them for messages and
        // notifications that arrive from its push server.
        String type = intent.getStringExtra(EXTRA_TYPE);
        if (type == null) {
            return;
        }
        switch (type) {
            case TYPE_REGISTRATION:
                onRegister(context, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID));
                break;
            case TYPE_CONNECTION:
                onConnected(context, intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false));
                break;
            case TYPE_MESSAGE:
                CustomMessage customMessage = new CustomMessage();
                customMessage.messageId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
                customMessage.title = intent.getStringExtra(JPushInterface.EXTRA_TITLE);
                customMessage.message = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                customMessage.extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
                onMessage(context, customMessage);
                break;
            case TYPE_NOTIFICATION_ARRIVED:
                onNotifyMessageArrived(context, notificationMessage(intent));
                break;
            case TYPE_NOTIFICATION_OPENED:
                onNotifyMessageOpened(context, notificationMessage(intent));
                break;
            case TYPE_NOTIFICATION_DISMISSED:
                onNotifyMessageDismiss(context, notificationMessage(intent));
                break;
            case TYPE_NOTIFICATION_ACTION:
                onMultiActionClicked(context, intent);
                break;
            case TYPE_COMMAND:
                CmdMessage cmdMessage = new CmdMessage();
                cmdMessage.cmd = intent.getIntExtra(EXTRA_SEQUENCE, 0);
                cmdMessage.errorCode = intent.getIntExtra(EXTRA_ERROR_CODE, 0);
                cmdMessage.msg = intent.getStringExtra(JPushInterface.EXTRA_MESSAGE);
                onCommandResult(context, cmdMessage);
                break;
            case TYPE_TAG:
                onTagOperatorResult(context, jPushMessage(intent));
                break;
            case TYPE_CHECK_TAG:
                onCheckTagOperatorResult(context, jPushMessage(intent));
                break;
            case TYPE_ALIAS:
                onAliasOperatorResult(context, jPushMessage(intent));
                break;
            case TYPE_MOBILE_NUMBER:
                onMobileNumberOperatorResult(context, jPushMessage(intent));
                break;
            default:
                break;
        }
    }

    private static NotificationMessage notificationMessage(Intent intent) {
        NotificationMessage message = new NotificationMessage();
        message.msgId = intent.getStringExtra(JPushInterface.EXTRA_MSG_ID);
        message.notificationId = intent.getIntExtra(JPushInterface.EXTRA_NOTIFICATION_ID, 0);
        message.notificationTitle = intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE);
        message.notificationContent = intent.getStringExtra(JPushInterface.EXTRA_ALERT);
        message.notificationExtras = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
        return message;
    }

    private static JPushMessage jPushMessage(Intent intent) {
        return new JPushMessage(intent.getStringExtra(JPushInterface.EXTRA_MESSAGE),
                intent.getIntExtra(EXTRA_SEQUENCE, 0), intent.getIntExtra(EXTRA_ERROR_CODE, 0));
    }

    public void onMessage(Context context, CustomMessage customMessage) {
    }

    public void onMultiActionClicked(Context context, Intent intent) {
    }

    public void onNotifyMessageArrived(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageOpened(Context context, NotificationMessage message) {
    }

    public void onNotifyMessageDismiss(Context context, NotificationMessage message) {
    }

    public void onRegister(Context context, String registrationId) {
    }

    public void onConnected(Context context, boolean isConnected) {
    }

    public void onCommandResult(Context context, CmdMessage cmdMessage) {
    }

    public void onTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onCheckTagOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
    }

    public void onMobileNumberOperatorResult(Context context, JPushMessage jPushMessage) {
    }
}
