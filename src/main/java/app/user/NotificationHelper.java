/*
 * Posts the app's status-bar notifications through one lazily created instance. On the first
 * getInstance call, the constructor captures the application context. On Android O and later it
 * also registers six channels. Every notify method goes through buildNotificationBuilder, which
 * picks the channel, icon and tap target. Each kind is posted under a fixed id, so a new post
 * replaces the previous one of that kind. Some posts are gated on SessionCache and PreferenceStore
 * state such as the period id and the device-connect flag, and static helpers check notification
 * permission and offer a dialog leading to the app's settings page.
 */
package app.user;

import android.annotation.SuppressLint;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import cn.com.pelberio.PelberioApplication;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.RelativeActivity;
import cn.com.pelberio.activity.SplashActivity;
import cn.com.pelberio.entity.PelberioEntity;

import app.dialog.CommonDialog;
import app.util.DateUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationHelper {

    /**
     * Android stores channels under these ids. Once a channel exists on a device, calling
     * createNotificationChannel again does not reapply settings such as importance or lockscreen
     * visibility made here.
     */
    private static final String CHANNEL_CONNECT_ID = "connect";
    private static final String CHANNEL_CONNECT_NAME = "连接状态";

    private static final String CHANNEL_DANGER_ID = "danger";
    private static final String CHANNEL_DANGER_NAME = "血糖预警";

    private static final String CHANNEL_CURRENT_ID = "current";
    private static final String CHANNEL_CURRENT_NAME = "电流异常";

    private static final String CHANNEL_RELATIVE_ID = "relative";
    private static final String CHANNEL_RELATIVE_NAME = "亲友消息";

    private static final String CHANNEL_ANALYZE_ID = "analyze";
    private static final String CHANNEL_ANALYZE_NAME = "血糖报告";

    private static final String CHANNEL_DATA_ID = "pelberioData";
    private static final String CHANNEL_DATA_NAME = "实时血糖";

    /**
     * Each notification kind has its own fixed id, so posting the same kind again replaces the
     * visible one instead of stacking, and cancel with that id removes just that kind.
     */
    public static final int NOTIFY_ID_DANGER = 81356;
    public static final int NOTIFY_ID_CONNECT = 81357;

    public static final int NOTIFY_ID_CURRENT = 81358;
    public static final int NOTIFY_ID_RELATIVE = 81359;

    public static final int NOTIFY_ID_ANALYZE = 81360;
    public static final int NOTIFY_ID_DATA = 81361;


    private static final String CHECK_OP_NO_THROW = "checkOpNoThrow";
    private static final String OP_POST_NOTIFICATION = "OP_POST_NOTIFICATION";
    /**
     * Filled lazily by getNotificationManager; read it only through that getter.
     */
    private NotificationManager notificationManager;
    /**
     * Assigned in the constructor and used by buildNotificationBuilder for builders, component
     * names and PendingIntents, so it must be set before any builder is made.
     */
    private Context context;

    /**
     * Called once from the constructor. It only acts on API 26 and later, where a notification
     * posted to a channel id that was never created is not shown.
     */
    private void createNotificationChannels() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {

            // The connect channel uses default importance, is hidden on the lock screen and shows
            // no launcher badge.
            NotificationChannel channel = new NotificationChannel(CHANNEL_CONNECT_ID, CHANNEL_CONNECT_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            //锁屏界面上不显示这条通知
            channel.setLockscreenVisibility(Notification.VISIBILITY_SECRET);
            //不显示桌面launcher消息角标
            channel.setShowBadge(false);
            channel.enableVibration(true);
            channel.getAudioAttributes();
            channel.getGroup();
            channel.shouldShowLights();

            getNotificationManager().createNotificationChannel(channel);


            // The danger channel is the only one created with IMPORTANCE_HIGH; the other five use
            // IMPORTANCE_DEFAULT.
            NotificationChannel channel_alert = new NotificationChannel(CHANNEL_DANGER_ID, CHANNEL_DANGER_NAME, NotificationManager.IMPORTANCE_HIGH);
            channel_alert.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel_alert.canShowBadge();
            channel_alert.enableVibration(true);
            channel_alert.getAudioAttributes();
            channel_alert.getGroup();
            channel_alert.shouldShowLights();
            getNotificationManager().createNotificationChannel(channel_alert);

            NotificationChannel channel_current = new NotificationChannel(CHANNEL_CURRENT_ID, CHANNEL_CURRENT_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel_current.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel_current.canShowBadge();
            channel_current.enableVibration(true);
            channel_current.getAudioAttributes();
            channel_current.getGroup();
            channel_current.shouldShowLights();
            getNotificationManager().createNotificationChannel(channel_current);

            NotificationChannel channel_relative = new NotificationChannel(CHANNEL_RELATIVE_ID, CHANNEL_RELATIVE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel_relative.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel_relative.canShowBadge();
            channel_relative.enableVibration(true);
            channel_relative.getAudioAttributes();
            channel_relative.getGroup();
            channel_relative.shouldShowLights();
            getNotificationManager().createNotificationChannel(channel_relative);


            NotificationChannel channel_analyze = new NotificationChannel(CHANNEL_ANALYZE_ID, CHANNEL_ANALYZE_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel_analyze.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel_analyze.canShowBadge();
            channel_analyze.enableVibration(true);
            channel_analyze.getAudioAttributes();
            channel_analyze.getGroup();
            channel_analyze.shouldShowLights();
            getNotificationManager().createNotificationChannel(channel_analyze);


            NotificationChannel channel_data = new NotificationChannel(CHANNEL_DATA_ID, CHANNEL_DATA_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel_data.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            channel_data.canShowBadge();
            channel_data.enableVibration(true);
            channel_data.getAudioAttributes();
            channel_data.getGroup();
            channel_data.shouldShowLights();
            getNotificationManager().createNotificationChannel(channel_data);

        }
    }

    /**
     * Holder idiom: the JVM initializes INSTANCE on first access to this class, so the helper and
     * its channels are created lazily and only once, without explicit locking.
     */
    public static final class SingletonHolder {
        private static final NotificationHelper INSTANCE = new NotificationHelper();

        private SingletonHolder() {
        }

        public static NotificationHelper getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static NotificationHelper getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Caches the system NotificationManager after the first lookup; every post, cancel and channel
     * creation in this class goes through it.
     */
    private NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            notificationManager = (NotificationManager) PelberioApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * Prepares an unposted builder shared by all notify methods. It sets the channel id (API 26+),
     * alert-once for the data channel, the icon by API level, title, text, auto-cancel, timestamp,
     * and a tap intent chosen by channel. Callers build and post it themselves, and
     * buildConnectNotification also rewrites the flags.
     */
    private NotificationCompat.Builder buildNotificationBuilder(String channelID, String title, String text) {
        //初始化通知
        NotificationCompat.Builder builder;
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        if (currentapiVersion >= Build.VERSION_CODES.O) {
            // On API 26+ the channel id must match one created in createNotificationChannels; a
            // notification with an unknown id is not shown.
            builder = new NotificationCompat.Builder(context, channelID);
        } else {
            //创建通知builder
            builder = new NotificationCompat.Builder(context);
        }
        // Realtime readings are reposted under one id; alert-once limits sound and vibration to
        // the first post while the notification stays visible.
        if (CHANNEL_DATA_ID.equals(channelID)) {
            builder.setOnlyAlertOnce(true);
        }
        // Below API 21 the launcher icon is used; API 21 and later use ic_launcher_tmp.
        if (currentapiVersion < Build.VERSION_CODES.LOLLIPOP) {
            builder.setSmallIcon(R.mipmap.ic_launcher);
        } else {
            builder.setSmallIcon(R.mipmap.ic_launcher_tmp);
        }
        //设置消息标题
        builder.setContentTitle(title);
        //设置消息内容
        builder.setContentText(text);
        //设置点击后自动消失
        builder.setAutoCancel(true);
        //设置状态栏刷新时间
        builder.setWhen(System.currentTimeMillis());

        //设置点击消息之后的动作
        Intent i = new Intent(Intent.ACTION_MAIN);
        // The tap target depends on the channel: relative messages open RelativeActivity, reports
        // open MainActivity, and every other channel goes through SplashActivity.
        if (CHANNEL_RELATIVE_ID.equals(channelID)) {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setComponent(new ComponentName(context, RelativeActivity.class));
            // All three PendingIntents use request code 0, but their different components keep
            // them distinct. FLAG_UPDATE_CURRENT replaces the extras of an existing match.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } else if (CHANNEL_ANALYZE_ID.equals(channelID)) {
            i.setComponent(new ComponentName(context, MainActivity.class));
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        } else {
            i.addCategory(Intent.CATEGORY_LAUNCHER);
            i.setComponent(new ComponentName(context, SplashActivity.class));
            // NEW_TASK plus RESET_TASK_IF_NEEDED starts or brings forward the app's task from the
            // status bar, as a launcher tap would.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, i, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    /***
     * 判断通知权限是否开启
     */
    @SuppressLint("NewApi")
    public static boolean isNotificationEnabled(Context context) {
        // Asks AppOps whether OP_POST_NOTIFICATION is allowed for this app's uid and package,
        // calling checkOpNoThrow by reflection. If any reflective lookup or invocation fails, the
        // answer comes from NotificationManagerCompat.areNotificationsEnabled instead.
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod(CHECK_OP_NO_THROW, Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField(OP_POST_NOTIFICATION);
            // The field is static, so Field.get ignores its argument and returns the op's int
            // code.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; any other mode returned reports false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
            // The exception is printed and swallowed, so reflection failures never reach the
            // caller.
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
    }

    /**
     * Does nothing when notifications are already enabled. Otherwise it shows a CommonDialog whose
     * confirm action opens the app's system settings page.
     */
    public static void guideNotificationSettings(final Context context) {
        if (!NotificationHelper.isNotificationEnabled(context)) {
            CommonDialog dialog = new CommonDialog(context, new CommonDialog.Callback() {
                @Override
                public void onConfirm() {
                    Intent localIntent = new Intent();
                    // The given context may not be an Activity, and starting an activity from a
                    // non-Activity context needs NEW_TASK.
                    localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD)
                    {
                        // From API 9 this opens the system application-details screen for this
                        // package, addressed by a package: URI.
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.setData(Uri.fromParts("package", context.getPackageName(), null));
                    }
                    else if (android.os.Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO)
                    {
                        localIntent.setAction(Intent.ACTION_VIEW);
                        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                        localIntent.putExtra("com.android.settings.ApplicationPkgName", context.getPackageName());
                    }
                    context.startActivity(localIntent);
                }

                // Cancel does nothing here and nothing is recorded, so a later call shows the
                // dialog again while notifications remain off.
                @Override
                public void cancel() {

                }
            });
            dialog.setContent("检测到您没有打开通知权限，是否去打开");
            dialog.show();
        }
    }

    /**
     * Removes only the relative-message notification; the others stay.
     */
    public void cancelRelativeNotification() {
        getNotificationManager().cancel(NOTIFY_ID_RELATIVE);
    }

    /**
     * Removes every notification this app posted, including the ongoing connect one.
     */
    public void cancelAllNotifications() {
        getNotificationManager().cancelAll();
    }

    /**
     * Overwrites the flags of the built notification. The first assignment replaces every flag the
     * builder set, so auto-cancel is dropped. Only the ongoing, no-clear, foreground-service and
     * alert-once bits remain, which means a tap or "clear all" leaves it in place.
     */
    public Notification buildConnectNotification(String channelID, String title, String text) {
        NotificationCompat.Builder builder = buildNotificationBuilder(channelID, title, text);
        Notification notification = builder.build();
        //点击后不会消失
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        //表明在点击了通知栏中的"清除通知"后，此通知不清除，经常与FLAG_ONGOING_EVENT一起使用
        notification.flags |= Notification.FLAG_NO_CLEAR;
        //标记为前台服务通知
        notification.flags |= Notification.FLAG_FOREGROUND_SERVICE;
        //只提醒一次
        notification.flags |= Notification.FLAG_ONLY_ALERT_ONCE;
        return notification;
    }

    /**
     * Private, so instances come only from SingletonHolder. The context must be assigned before
     * createNotificationChannels runs.
     */
    private NotificationHelper() {
        //初始化通知
        this.context = PelberioApplication.getContext();
        createNotificationChannels();
    }

    public void notifyAnalyze(String title, String text) {
        NotificationCompat.Builder builder = buildNotificationBuilder(CHANNEL_ANALYZE_ID, title, text);
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFY_ID_ANALYZE, notification);
    }

    public void notifyCurrent(String title, String text) {
        // When a monitoring period is active (id above 0), the alert is posted only if a positive
        // blood sugar value is stored. With no period it always posts. Example: period 12 with a
        // stored value of 0 returns without posting, while period 0 posts regardless.
        int periodId = SessionCache.getPeriodId();
        if (periodId > 0) {
            float value = SessionCache.getBloodSugarValue();
            if (value <= 0) {
                return;
            }
        }
        NotificationCompat.Builder builder = buildNotificationBuilder(CHANNEL_CURRENT_ID, title, text);
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFY_ID_CURRENT, notification);
    }

    public void notifyDanger(String title, String text) {
        NotificationCompat.Builder builder = buildNotificationBuilder(CHANNEL_DANGER_ID, title, text);
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFY_ID_DANGER, notification);
    }
    public void notifyConnect(String title, String text) {
        // Shares NOTIFY_ID_CONNECT with notifyConnectStatus, so each call replaces the other's
        // notification.
        Notification notification = buildConnectNotification(CHANNEL_CONNECT_ID, title, text);
        getNotificationManager().notify(NOTIFY_ID_CONNECT, notification);
    }


    /**
     * Posts the live reading only when the preference is on, the entity is non-null, SessionCache
     * reports the device may connect, and the data type is 2. In any other case it returns
     * silently.
     */
    public void notifyRealtimeBloodSugar(PelberioEntity pelberioEntity) {
        boolean showNotification = PreferenceStore.getInstance().isNotifyNewPelberio();
        if (!showNotification) {
            return;
        }
        if (pelberioEntity != null) {
            boolean isNotify = SessionCache.isCanConnectDevice();
            if (isNotify) {
                if (pelberioEntity.getDataType() == 2) {
                    //表示实时数据
                    StringBuffer sb = new StringBuffer();
                    sb.append("时间：");
                    // createTime is in seconds; multiplying by 1000L converts it to milliseconds
                    // in long arithmetic, so large values do not overflow int.
                    sb.append(DateUtil.formatTime(pelberioEntity.getCreateTime() * 1000L));
                    sb.append(" 血糖值：");
                    sb.append(pelberioEntity.getBloodSugar()).append("mmol/L");
                    sb.append(" 状态：");
                    // The status text covers only target levels 0, -5 and 5; any other level
                    // leaves the text ending right after the status label.
                    if (pelberioEntity.getTarget_level() == 0) {
                        sb.append("达标");
                    } else {
                        if (pelberioEntity.getTarget_level() == -5) {
                            sb.append("偏低");
                        } else if (pelberioEntity.getTarget_level() == 5) {
                            sb.append("偏高");
                        }
                    }
                    NotificationCompat.Builder builder = buildNotificationBuilder(CHANNEL_DATA_ID, "实时血糖", sb.toString()
                    );
                    Notification notification = builder.build();
                    // A fixed id plus alert-once on this channel makes successive readings update
                    // one notification in place.
                    getNotificationManager().notify(NOTIFY_ID_DATA, notification);
                }
            }
        }
    }

    public void notifyConnectStatus(String title, String text) {
        // With a period active and device connection not allowed, the caller's title and text are
        // replaced by fixed monitoring text; otherwise they are shown as given.
        int periodId = SessionCache.getPeriodId();
        if (periodId > 0 && !SessionCache.isCanConnectDevice()) {
            title = "动态血糖仪监测中";
            text = "数据查看设备，可查看血糖数据";
        }

        Notification notification = buildConnectNotification(CHANNEL_CONNECT_ID, title, text);
        getNotificationManager().notify(NOTIFY_ID_CONNECT, notification);
    }

    /**
     * Posted under NOTIFY_ID_RELATIVE, which cancelRelativeNotification removes; a tap opens
     * RelativeActivity.
     */
    public void notifyRelative(String title, String text) {
        NotificationCompat.Builder builder = buildNotificationBuilder(CHANNEL_RELATIVE_ID, title, text);
        Notification notification = builder.build();
        getNotificationManager().notify(NOTIFY_ID_RELATIVE, notification);
    }

}
