package cn.com.pelberio.main.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;

import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.main.activity.TabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SystemBroadcastsTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void theWifiReceiverTakesTheSystemsWifiStateBroadcast() {
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        AppTestSupport.settle();

        assertTrue(ShadowLog.getLogsForTag("pelberio").stream()
                .anyMatch(item -> item.msg.equals("wifiState" + WifiManager.WIFI_STATE_DISABLED)));
    }

    @Test
    public void aBacklogAlarmPostsItsReminderThatOpensTheTabScreen() throws Exception {
        // As BacklogFragment sets an item's alarm.
        Intent item = new Intent(app, BacklogNotificationReceiver.class).putExtra("message", "饭后测血糖").putExtra("code", 0);
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        alarms.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), PendingIntent.getBroadcast(app, 0, item, PendingIntent.FLAG_IMMUTABLE));

        shadowOf(alarms).fireAlarm(shadowOf(alarms).peekNextScheduledAlarm());
        AppTestSupport.settle();

        Notification reminder = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(BacklogNotificationReceiver.NOTIFICATION_ID);
        assertEquals("饭后测血糖", reminder.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        reminder.contentIntent.send();
        assertEquals(TabActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
