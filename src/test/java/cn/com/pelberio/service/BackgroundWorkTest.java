/*
 * Exercises the sensor service's background work in a simulated process with the phone's Bluetooth
 * on. One test has the periodic work reconnect a bound sensor after the process restarts. The
 * other has the due-report check turn a stored meal, with readings around it, into an analysis
 * dialog and a notification. Each test gets a fresh process before it, which is ended after it.
 */
package cn.com.pelberio.service;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.widget.TextView;

import app.data.FoodDao;
import app.dialog.FoodRecordDetailDialog;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.LatelyWorkManager;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.HomeTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import sensor.GlucoseSensor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The sensor service's background work: the keep-alive work and the analysis reports. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundWorkTest {
    @Before
    public void newProcess() throws Exception {
        DeviceTestSupport.newProcess();
        GlucoseSensor.phoneBluetoothOn();
    }

    @After
    public void endProcess() throws Exception {
        DeviceTestSupport.endProcess();
    }

    @Test
    public void thePeriodicWorkReconnectsTheBoundSensorAfterTheProcessRestarts() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13800138601");
        AppTestSupport.completeProfile();
        DeviceTestSupport.boundSensor("LT-6601", 6.5f);
        // READING_MINUTES + 1 is 4 minutes, and readingsDue is 4 / 3 = 1, so the sensor has made
        // one reading before it leaves range.
        DeviceTestSupport.minutes(GlucoseSensor.READING_MINUTES + 1);

        // The sensor leaves the phone's range, then Android ends the process. Back in range, the
        // restarted service connects nothing itself.
        GlucoseSensor.off();
        AppTestSupport.settle();
        // A new process between off and on, so nothing connected survives into the restarted
        // service.
        DeviceTestSupport.newProcess();
        GlucoseSensor.on("LT-6601");
        DeviceTestSupport.startSensorService();
        AppTestSupport.settle();
        // The restarted service alone leaves the sensor unconnected; the periodic work run below
        // is what connects it.
        assertFalse(PelberioServiceManager.getInstance().isConnected());

        DeviceTestSupport.runPeriodicWork();
        // Scanning and the GATT link come up through delayed main-looper posts, hence the slow
        // wait.
        assertTrue(DeviceTestSupport.runUntilSlow(() -> PelberioServiceManager.getInstance().isConnected()));
    }

    @Test
    public void aMealWithReadingsBeforeAndTwoHoursAfterShowsItsReportOverTheMainScreen() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138602");
        HomeTestSupport.targetRange(10f, 3.9f);
        // Times are in seconds. The meal is 9000 s (two and a half hours) before now, and the wear
        // period starts an hour before the meal. Readings run from 90 s before the meal up to now,
        // so they cover both before the meal and the two hours after it.
        long now = System.currentTimeMillis() / 1000;
        long meal = now - 9000;
        HomeTestSupport.wearPeriod(61, meal - 3600);
        HomeTestSupport.storeReadings(meal - 90, now);
        SessionCache.setCanConnectDevice(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The meal as AddFoodActivity saves it, then its check for due reports.
        FoodEntity food = new FoodEntity();
        food.setUserId(SessionCache.getUserId());
        food.setPeriodId(SessionCache.getPeriodId());
        food.setType(1);
        food.setContent("燕麦粥");
        food.setTime(meal);
        FoodDao.save(main, food);
        LatelyWorkManager.getInstance().checkLatelyWork(main);

        // Other dialogs may come first, so the wait is for the latest dialog to be the report
        // naming this meal.
        assertTrue(runUntil(() -> ShadowDialog.getLatestDialog() instanceof FoodRecordDetailDialog
                && ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvMessage)).getText().toString().contains("燕麦粥")));
        Dialog report = ShadowDialog.getLatestDialog();
        // The test expects a meal of type 1 to be titled as breakfast in the report's time line.
        assertTrue(((TextView) report.findViewById(R.id.tvTime)).getText().toString().endsWith("早餐 数据分析"));
        Notification posted = shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class))
                .getNotification(NotificationHelper.NOTIFY_ID_ANALYZE);
        assertEquals("您的饮食分析报告已经生成，请查看。", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // After the report is closed, no meal is left unpushed.
        report.findViewById(R.id.tvClose).performClick();
        AppTestSupport.settle();
        assertFalse(report.isShowing());
        assertNull(FoodDao.findFirstUnpushed(main));
    }
}
