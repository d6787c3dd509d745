/*
 * Checks the small and large home-screen widgets, made through Robolectric's widget manager with a
 * custom host shadow, in a fresh process with Bluetooth on. With a signed-in user and a bound
 * sensor, an update broadcast makes each widget show the latest reading, and tapping it opens the
 * main screen. With nobody signed in, the widget shows its no-data hint and tapping that opens
 * login.
 */
package cn.com.pelberio.view;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import app.data.EntityStore;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.LoginActivity;
import cn.com.pelberio.entity.PelberioEntity;
import sensor.GlucoseSensor;
import shell.ShadowWidgetHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowWidgetHost.class)
public class ExampleAppWidgetProviderTest {

    @Before
    public void newProcess() throws Exception {
        DeviceTestSupport.newProcess();
        GlucoseSensor.phoneBluetoothOn();
    }

    @After
    public void endProcess() throws Exception {
        DeviceTestSupport.endProcess();
    }

    /**
     * Robolectric's widget manager for the app: it creates widgets and returns their current
     * views.
     */
    private static ShadowAppWidgetManager widgets() {
        return shadowOf(AppWidgetManager.getInstance(RuntimeEnvironment.getApplication()));
    }

    /** The system's widget update broadcast, as the home screen's widgets get it. */
    private static void updateBroadcast() {
        // Broadcasts the bare update action, then lets queued work run so the providers can
        // redraw.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE));
        AppTestSupport.settle();
    }

    private static String text(View widget, int id) {
        return ((TextView) widget.findViewById(id)).getText().toString();
    }

    @Test
    public void bothWidgetsShowTheLatestReadingAndOpenTheMainScreen() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138601");
        AppTestSupport.completeProfile();
        int small = widgets().createWidget(ExampleAppWidgetProvider.class, R.layout.example_appwidget);
        int large = widgets().createWidget(ExampleAppWidgetLongProvider.class, R.layout.example_long_appwidget);
        DeviceTestSupport.boundSensor("LT-6601", 6.5f);
        // Seven minutes give two readings; the widgets should show the newest active one.
        DeviceTestSupport.minutes(2 * GlucoseSensor.READING_MINUTES + 1);
        PelberioEntity latest = EntityStore.getLatestActiveEntity(RuntimeEnvironment.getApplication());

        updateBroadcast();

        for (int id : new int[]{small, large}) {
            View widget = widgets().getViewFor(id);
            // The expected text is the float's plain string form, not a formatted value, and the
            // view changes later, hence the wait.
            assertTrue(runUntil(() -> (latest.getBloodSugar() + "").equals(text(widget, R.id.tvNumber))));
            assertEquals(View.VISIBLE, widget.findViewById(R.id.rlView).getVisibility());
            widget.findViewById(R.id.imgBg).performClick();
            // getNextStartedActivity removes the intent from Robolectric's queue, so each loop
            // pass sees the intent from its own click.
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        }
    }

    @Test
    public void signedOutTheWidgetShowsItsHintAndOpensLogin() throws Exception {
        // No sign-in and no sensor, so the small widget has no reading to show.
        int small = widgets().createWidget(ExampleAppWidgetProvider.class, R.layout.example_appwidget);

        updateBroadcast();

        View widget = widgets().getViewFor(small);
        // The hint text begins with the no-data wording.
        assertTrue(runUntil(() -> text(widget, R.id.tvHint).startsWith("暂无数据")));
        widget.findViewById(R.id.imgHint).performClick();
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
    }
}
