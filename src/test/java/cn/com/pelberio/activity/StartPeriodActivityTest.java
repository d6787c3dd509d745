/*
 * Follows the start of a sensor period: from the home tab's unconnected block to
 * StartPeriodActivity, then a scanned serial number, then the wear tips or a refusal. The camera
 * permission is granted before each test. The scan button's CaptureActivity start is then answered
 * by hand with the scanned text. The type extra on the start intent shows which case the home
 * screen chose. It is 1 for a new sensor, and 3 with the device name and serial when a bound
 * sensor was unbound early.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;

import com.king.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartPeriodActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /**
     * Unlike the helpers in the other tests, this one waits until a start is queued and fails if
     * none appears, so it never returns null.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    /** From the home tab's unconnected block, confirming its dialog: the screen checkPrevSensor chose. */
    private static Intent startFromHome() {
        // Settling after setup lets the home tab load the user's device state before the block is
        // tapped.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        main.findViewById(R.id.monitor_unconnected_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.ok).performClick();
        return nextStarted();
    }

    /** Scans a sensor's code on the new-sensor screen (the scanner answers with the text). */
    private static StartPeriodActivity scan(Intent start, String code) throws InterruptedException {
        Thread.sleep(350); // a person's next tap (the app ignores taps within 300 ms)
        StartPeriodActivity screen = Robolectric.buildActivity(StartPeriodActivity.class, start).setup().get();
        screen.findViewById(R.id.tvScanCode).performClick();
        // The scan click starts the scanner for a result on the activity's shadow. The same start
        // also lands in the application's queue and is popped on the next line, so later
        // nextStarted calls see only the following screen.
        ShadowActivity.IntentForResult scanner = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The result carries the scanned text under CaptureActivity.KEY_RESULT, the key the screen
        // reads back.
        shadowOf(screen).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_RESULT, code));
        return screen;
    }

    @Test
    public void aNewSensorsScannedSerialIsCheckedAndTheWearTipsFollow() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138201");
        AppTestSupport.completeProfile();

        Intent start = startFromHome();
        assertEquals(StartPeriodActivity.class.getName(), start.getComponent().getClassName());
        // A user with no sensor history gets type 1, the new-sensor case.
        assertEquals(1, start.getIntExtra("type", 0));
        scan(start, "PS2401000002");

        Intent tips = nextStarted();
        assertEquals(WearTipsActivity.class.getName(), tips.getComponent().getClassName());
        assertEquals("PS2401000002", tips.getStringExtra("sensor_serial_number"));
    }

    @Test
    public void aSerialNoSensorHasIsRefusedWithTheServersMessage() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138202");

        // The intent is built directly with type 1, so the home screen is skipped and no completed
        // profile is needed.
        scan(new Intent().putExtra("type", 1), "XX123");

        // The toast shows the server's error text, and no further screen may start.
        assertTrue(runUntil(() -> "传感器序列号无效".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSensorUnboundBeforeItsEndIsOfferedAgain() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138203");
        AppTestSupport.completeProfile();
        // A sensor is bound and then unbound at once through the app's own API. This leaves a
        // sensor that ended early for the home screen to find.
        CommonParams bind = new SignedRequest();
        bind.put("device_name", "LT-6203");
        bind.put("sensor_serial_number", "PS2401000003");
        // bind_time is given in whole seconds since the epoch.
        bind.put("bind_time", String.valueOf(System.currentTimeMillis() / 1000));
        ApiClient.getApi().bindDevice(bind.getParams()).blockingFirst();
        CommonParams unbind = new SignedRequest();
        unbind.put("device_name", "LT-6203");
        ApiClient.getApi().unbindDevice(unbind.getParams()).blockingFirst();

        Intent start = startFromHome();

        assertEquals(3, start.getIntExtra("type", 0));
        assertEquals("LT-6203", start.getStringExtra("deviceName"));
        assertEquals("PS2401000003", start.getStringExtra("sensor_serial_number"));
    }
}
