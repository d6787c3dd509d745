/*
 * Checks that opening the main screen, for a user whose sensor was bound a moment ago, schedules a
 * far-off alarm. Firing that alarm posts the connect notification, which asks for a fasting
 * fingertip reading. The session is set by hand on top of a fresh process, a sign-in and a
 * completed profile.
 */
package cn.com.pelberio.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import app.user.NotificationHelper;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.model.UserModel;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class InitFinishedReceiverTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void theHomeTabsInitAlarmPostsTheInitFinishedNotification() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138503");
        AppTestSupport.completeProfile();
        // Bound a moment ago, as DeviceMatchActivity stores it: the sensor is initialising.
        UserModel.DataEntity user = SessionCache.getUserInfo();
        // A period id together with a bind time of now (in seconds) marks the sensor as just
        // bound.
        user.setPeriodId(9);
        SessionCache.saveUserData(user);
        DeviceEntity device = new DeviceEntity();
        device.setDeviceName("LT-6503");
        device.setBindTime(System.currentTimeMillis() / 1000);
        SessionCache.saveDeviceEntity(device);
        SessionCache.setCanConnectDevice(true); // the heartbeat named this phone the sensor's receiver
        Context app = RuntimeEnvironment.getApplication();

        // Creating the main screen is what schedules the alarm looked for below.
        Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm init = shadowOf(alarms).getNextScheduledAlarm();
        // The alarm is due more than 23 minutes past the current elapsed time, so the settle above
        // cannot fire it; the test fires it by sending its PendingIntent.
        assertTrue(init.triggerAtTime > SystemClock.elapsedRealtime() + Duration.ofMinutes(23).toMillis());
        init.operation.send();
        AppTestSupport.settle();

        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(NotificationHelper.NOTIFY_ID_CONNECT);
        // The text says initialisation is finished and asks for a fingertip blood-sugar value
        // entered while fasting.
        assertEquals("血糖仪初始化完成，请在空腹状态下输入指尖血糖", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
    }
}
