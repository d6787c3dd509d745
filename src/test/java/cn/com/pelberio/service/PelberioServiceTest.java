/*
 * Runs the sensor service against the simulated sensor, in a fresh process per test with Bluetooth
 * on. Readings are checked through local storage, upload to the backend and display on the home
 * tab. Alert behaviour is also checked: after an alert range is saved in the session, readings
 * below it post one danger notification that opens the splash screen, and readings inside it post
 * none.
 */
package cn.com.pelberio.service;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.widget.TextView;

import app.data.EntityStore;
import app.user.NotificationHelper;
import app.user.SessionCache;
import app.util.AppUtils2;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.SplashActivity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;
import sensor.GlucoseSensor;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PelberioServiceTest {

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
    public void readingsArriveAreStoredUploadedAndShownOnTheHomeTab() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138301");
        AppTestSupport.completeProfile();
        DeviceTestSupport.boundSensor("LT-6301", 6.5f);

        // 2 × 3 + 1 = 7 minutes, and readingsDue is 7 / 3 = 2, so two readings arrive.
        DeviceTestSupport.minutes(2 * GlucoseSensor.READING_MINUTES + 1);

        // Ordered by package number, newest first, so get(0) is package 2.
        List<PelberioEntity> stored = EntityStore.getEntitiesByPackageDesc(RuntimeEnvironment.getApplication());
        assertEquals(2, stored.size());
        assertEquals(2, stored.get(0).getPackageNumber());
        assertTrue(stored.get(0).getBloodSugar() > 2 && stored.get(0).getBloodSugar() < 15);
        // Uploading follows storing, so the test waits for the backend to hold both.
        assertTrue(runUntil(() -> backend.readings(SessionCache.getUserId(), SessionCache.getPeriodId()).size() >= 2));
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        TextView current = main.findViewById(R.id.connected_layout).findViewById(R.id.blood_sugar_value);
        // The home tab shows the newest stored reading, through the app's decimal formatter,
        // followed by the unit.
        assertEquals(AppUtils2.formatDecimal(stored.get(0).getBloodSugar()) + "mmol/L", current.getText().toString());
    }

    /** The user's alert range, as RiskTipsActivity saves it once the server took it. */
    private static void alertRange(float low, float high) {
        UserModel.DataEntity info = SessionCache.getUserInfo();
        info.setAlertSwitch(1);
        info.setAlertLow(low);
        info.setAlertHigh(high);
        SessionCache.saveUserData(info);
    }

    /**
     * Keeps only the active notifications posted under the danger id, leaving out the app's other
     * notifications.
     */
    private static List<Notification> alerts() {
        List<Notification> found = new ArrayList<>();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification shown : shadowOf(manager).getActiveNotifications()) {
            if (shown.getId() == NotificationHelper.NOTIFY_ID_DANGER) {
                found.add(shown.getNotification());
            }
        }
        return found;
    }

    @Test
    public void aLowReadingBelowTheAlertRangePostsTheAlertThatOpensTheApp() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138501");
        AppTestSupport.completeProfile();
        alertRange(3.9f, 10f);
        GlucoseSensor sensor = DeviceTestSupport.boundSensor("LT-6501", 6.5f);
        // Four minutes give one reading on the plain curve, between 4.5 and 8.5, which is inside
        // 3.9–10, so there is no alert yet.
        DeviceTestSupport.minutes(GlucoseSensor.READING_MINUTES + 1);
        assertTrue(alerts().isEmpty());

        // low() sets lowFrom to readingsDue() + 1 = 2. Twelve more minutes bring readingsDue to 16
        // / 3 = 5, so readings 2 to 5 are each 2.8, yet a single active alert is expected.
        sensor.low();
        DeviceTestSupport.minutes(4 * GlucoseSensor.READING_MINUTES);

        PelberioEntity latest = EntityStore.getEntitiesByPackageDesc(RuntimeEnvironment.getApplication()).get(0);
        assertTrue(latest.getBloodSugar() < 3.9f);
        List<Notification> alerts = alerts();
        assertEquals(1, alerts.size());
        assertTrue(alerts.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString().contains("低于"));
        // Tapping the alert opens the splash screen.
        alerts.get(0).contentIntent.send();
        assertEquals(SplashActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void readingsInsideTheAlertRangePostNoAlert() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138502");
        AppTestSupport.completeProfile();
        alertRange(3.9f, 10f);
        DeviceTestSupport.boundSensor("LT-6502", 6.5f);

        // Ten minutes give 10 / 3 = 3 readings, each on the curve between 4.5 and 8.5 and so
        // inside the range.
        DeviceTestSupport.minutes(3 * GlucoseSensor.READING_MINUTES + 1);

        assertEquals(3, EntityStore.getEntitiesByPackageDesc(RuntimeEnvironment.getApplication()).size());
        assertTrue(alerts().isEmpty());
    }
}
