/*
 * Tests the older Bluetooth service in two ways: reading its stored data file back, and following
 * the full path from a connect broadcast through polarisation readings, a reference blood sugar
 * and a calibrated reading to the homepage and the backend. A GlucoseSensor is switched on where
 * needed, and nextReading moves the main looper's clock READING_MINUTES ahead and waits for
 * exactly one new current. The service's files live under AddDataTest.FILES and are cleared before
 * and after each test. tearDown also switches the sensor off and stops and closes any service a
 * test bound.
 */
package cn.com.pelberio.homepage.utils;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.homepage.activity.AddBloodSugarDataActivity;
import cn.com.pelberio.homepage.activity.AddDataTest;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.fragment.HomePageFragment;
import sensor.GlucoseSensor;
import sensor.OldUartProtocol;

@RunWith(RobolectricTestRunner.class)
public class BluetoothLeServiceTest {
    /** The hand-over of the older scan screen (missing from the tree), as the start shell sends it. */
    private static final String CONNECT = "cn.com.pelberio.homepage.activity.CONNECT";
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;
    /**
     * Set only by tests that bind the service; tearDown stops and closes it when it is set.
     */
    private BluetoothLeService service;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
        AddDataTest.deleteFiles();
    }

    @After
    public void tearDown() {
        // The sensor goes off first; then the service's timer stops before the service is closed.
        GlucoseSensor.off();
        if (service != null) {
            service.stopPolarityTimer();
            service.close();
        }
        OldVersionSupport.finish();
        AddDataTest.deleteFiles();
    }

    /** The sensor's next reading is due (3 minutes of clock): the service takes it and acknowledges it. */
    private void nextReading() {
        // The wait needs exactly one more current: if two arrived, the count would pass before + 1
        // and the wait would fail.
        int before = service.getManager().currentSize();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(GlucoseSensor.READING_MINUTES));
        assertTrue(runUntil(() -> service.getManager().currentSize() == before + 1));
    }

    private List<JsonObject> records(String phone, String kind) {
        return backend.oldApi.records(backend.oldApi.userByPhone(phone), kind);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Reads one of the service's files as lines.
     */
    private static List<String> lines(String file) throws Exception {
        return Files.readAllLines(new File(AddDataTest.FILES, file).toPath());
    }

    @Test
    public void aTruncatedLineOfTheStoredReadingsDropsOnlyThatLine() throws Exception {
        AddDataTest.FILES.mkdirs();
        // Two whole lines and one cut off after its second field.
        Files.write(new File(AddDataTest.FILES, "data.txt").toPath(), Arrays.asList(
                "7,120,31,1,5.5,2026-01-05 08:00:00,118", "8,121,31,0,5.6,2026-01-05 08:03:00,119", "9,12"));
        service = AddDataTest.service();

        // load reads data.txt back into the manager, keeping the two whole lines in their order.
        service.load();

        assertEquals(2, service.getManager().size());
        // Index 1 is the second line, whose fifth field is 5.6.
        assertEquals(5.6, service.getManager().get(1).getBloodSugar(), 0);
    }

    @Test
    public void theConnectBroadcastBindsTheSensorWhoseCalibratedReadingsReachTheHomepageAndTheServer() throws Exception {
        String phone = "13712120401";
        OldVersionSupport.signedIn(phone);
        GlucoseSensor sensor = GlucoseSensor.on("LT-0401", new OldUartProtocol());
        TabActivity tabs = OldVersionSupport.open(TabActivity.class);
        // The homepage fragment is the one under the current tab, so its view holds the status and
        // statistics checked below.
        View page = ((HomePageFragment) tabs.getSupportFragmentManager()
                .findFragmentByTag(tabs.fragmentTabHost.getCurrentTabTag())).getView();
        service = AddDataTest.service();

        // Without the sensor's address connect() connects nothing.
        app.sendBroadcast(new Intent(CONNECT));
        AppTestSupport.settle();
        // Without an address the service stays idle and the homepage keeps showing unconnected.
        assertFalse(service.isHardwareConnecting());
        assertEquals("未连接", text(page, R.id.deviceAttachmentTextView));

        app.sendBroadcast(new Intent(CONNECT).putExtra("deviceAddress", sensor.address()));
        // With the address the service connects, and the homepage shows that it is waiting for
        // polarisation.
        assertTrue(runUntil(() -> "等待极化".equals(text(page, R.id.deviceAttachmentTextView))));
        // resume.ini starts with the sensor's name and its address.
        assertEquals(Arrays.asList("LT-0401", sensor.address()), lines("resume.ini").subList(0, 2));
        for (int n = 1; n <= 6; n++) {
            nextReading();
        }
        // After six readings the status reads polarising, and current.txt holds one line per
        // current.
        assertEquals("极化中", text(page, R.id.deviceAttachmentTextView));
        assertEquals(6, lines("current.txt").size());

        // The reference blood sugar (5.5) calibrates the sensor's currents.
        AddBloodSugarDataActivity add = OldVersionSupport.open(AddBloodSugarDataActivity.class);
        add.findViewById(R.id.choose_bloodsugar_LinearLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_sugar_value_Button).performClick();
        add.findViewById(R.id.saveBloodSugarButton).performClick();
        // The reference is stored once, before any calibrated reading.
        assertTrue(runUntil(() -> records(phone, "BloodSugarInfo").size() == 1));

        // The first reading after the reference is the first calibrated one: type 0 marks a sensor
        // reading, against type 1 for the reference.
        nextReading();
        assertTrue(runUntil(() -> records(phone, "BloodSugarInfo").size() == 2));
        JsonObject reading = records(phone, "BloodSugarInfo").get(1);
        assertEquals("0", reading.get("type").getAsString());
        double glucose = service.getManager().get(0).getBloodSugar();
        // The glucose is allowed 0.05 of difference from the manager's value; Electric is the raw
        // current as text.
        assertEquals(glucose, reading.get("glucose").getAsDouble(), 0.05);
        assertEquals(String.valueOf(service.getManager().get(0).getCurrent()), reading.get("Electric").getAsString());
        // Its data.txt line starts with 7, the same current and 31.
        assertTrue(lines("data.txt").get(0).startsWith("7," + service.getManager().get(0).getCurrent() + ",31,"));
        // The homepage reloads from the server: the reference and the sensor's reading.
        assertTrue(runUntil(() -> "2".equals(text(page, R.id.homepageStatisticalCountTextView))));
        // The homepage counts two records; either the max or the min is the sensor reading,
        // depending on how it compares with 5.5.
        assertTrue(Arrays.asList(text(page, R.id.homepageMaxValueTextView), text(page, R.id.homepageMinValueTextView))
                .contains(String.valueOf(reading.get("glucose").getAsDouble())));
        // The sensor's battery, read from its readings.
        List<JsonObject> battery = records(phone, "EquipVoltage");
        // The newest battery record names this sensor and carries voltage 31, the same 31 that
        // stands third in its data.txt line.
        assertEquals("LT-0401", battery.get(battery.size() - 1).get("Sn").getAsString());
        assertEquals("31", battery.get(battery.size() - 1).get("voltage").getAsString());
    }
}
