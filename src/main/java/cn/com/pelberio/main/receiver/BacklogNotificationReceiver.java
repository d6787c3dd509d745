/*
 * Turns an incoming broadcast into a high-importance notification whose tap opens TabActivity.
 * Before posting, it sets the "isBacklog" preference to true and briefly wakes the screen. The
 * text comes from the "message" extra and the PendingIntent request code from the "code" extra.
 * Every notification uses the same id, so a new one replaces the one still shown.
 */
package cn.com.pelberio.main.receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

import cn.com.pelberio.R;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.fragment.BacklogFragment;

/**
 * 待办事项 广播接收
 */
public class BacklogNotificationReceiver extends BroadcastReceiver {

	private static final String TAG = "BacklogNotificationReceiver";

	public static final int NOTIFICATION_ID = 1;

	private PowerManager.WakeLock m_wakeLockObj = null;

	@Override
	public void onReceive(Context context, Intent intent)
	{
		//Calling methods to show the notification

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		String CHANNEL_ID_1 = "channel_1";
		String CHANNEL_NAME_1 = "channel_name_1";
		// Creating a channel whose id already exists does not add a second channel, so calling
		// this on every broadcast is harmless.
		NotificationChannel channel = new NotificationChannel(CHANNEL_ID_1, CHANNEL_NAME_1,
				NotificationManager.IMPORTANCE_HIGH);
		manager.createNotificationChannel(channel);

		Intent notifyIntent = intent;
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// setFlags replaces the flags rather than adding to them, so the flags in effect are
		// NEW_TASK together with CLEAR_TOP. NEW_TASK is required because a receiver context has no
		// task of its own.
		notifyIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
		notifyIntent.setClass(context, TabActivity.class);
		try {
			SharedPreferencesUtils.remove(context, "isBacklog");
			// If storing the flag fails, the method returns and no notification is posted.
			SharedPreferencesUtils.put(context, "isBacklog", true);
		} catch (Exception e) {
			Log4jUtils.error(BacklogFragment.class.getSimpleName(), "错误详情："+e.getMessage());
			return;
		}

		Notification notification = null;

		String text = intent.getExtras().getString("message");
		int code = intent.getExtras().getInt("code");
		// Using the broadcast's code as the request code keeps PendingIntents with different codes
		// apart. Intents with the same code and equal filter data share one PendingIntent.
		PendingIntent pendingIntent = PendingIntent.getActivity(context,code,notifyIntent,0);
		notification = new Notification.Builder(context, CHANNEL_ID_1)
				.setSmallIcon(R.drawable.ic_launcher)
				.setContentTitle("提醒")
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(pendingIntent)
				.build();


		//to close the notification when user clicks on it
		notification.flags |= Notification.FLAG_AUTO_CANCEL;

		notification.when = System.currentTimeMillis();

		notification.defaults = Notification.DEFAULT_VIBRATE;

		// The screen is lit for 2000 ms and turns off again when the timed lock runs out.
		AcquireWakeLock(2000, context);

		// The fixed NOTIFICATION_ID means a newer reminder replaces the one still shown.
		manager.notify(NOTIFICATION_ID, notification);

	}

	public void AcquireWakeLock(long milltime, Context context)
	{
		// A lock is created and acquired only while the field is null. ReleaseWakeLock clears it,
		// which lets a later call acquire again.
		if(m_wakeLockObj == null){
			PowerManager pManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
			// ACQUIRE_CAUSES_WAKEUP turns the screen on when the lock is taken. ON_AFTER_RELEASE
			// keeps it on a little longer after the lock ends.
			m_wakeLockObj = pManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK|PowerManager.FULL_WAKE_LOCK
					|PowerManager.ACQUIRE_CAUSES_WAKEUP|PowerManager.ON_AFTER_RELEASE, "BacklogNotificationReceiver");
			m_wakeLockObj.acquire(milltime);
		}
	}
	public void ReleaseWakeLock(){
		Log.i(TAG, " ---------------------------------取消点亮");
		if(m_wakeLockObj != null && m_wakeLockObj.isHeld()){
			m_wakeLockObj.release();
			m_wakeLockObj = null;
		}
	}
}
