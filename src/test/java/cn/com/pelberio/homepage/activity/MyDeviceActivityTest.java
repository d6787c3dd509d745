/*
 * Checks the older device screens under Robolectric with the backend started by OldVersionSupport.
 * It covers the device page's buttons and status, the history of worn sensors built from battery
 * reports, the add-device and match-success screens, and the list of raw currents taken from the
 * Bluetooth service. Each launch a screen makes is read and consumed with nextStarted, so
 * consecutive assertions see consecutive launches. Sensor currents are fed in with AddDataTest's
 * service and currentFrame helpers.
 */
package cn.com.pelberio.homepage.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.BackendServer;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.DeviceScanActivity;
import cn.com.pelberio.core.framework.HttpParameters;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.homepage.utils.BluetoothLeService;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.fragment.HomePageFragmentTest;
import cn.com.pelberio.main.activity.TabActivity;

@RunWith(RobolectricTestRunner.class)
public class MyDeviceActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /**
     * Waits for a launch, then removes it from the queue and returns its class name; each call
     * moves on to the next launch.
     */
    private String nextStarted() {
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void myDeviceShowsTheSensorUnconnectedAndOpensItsScreens() throws Exception {
        OldVersionSupport.signedIn("13712120301");
        MyDeviceActivity device = OldVersionSupport.open(MyDeviceActivity.class);
        // No sensor is bound in this test, so the status reads unconnected.
        assertEquals("设备未连接", ((TextView) device.findViewById(R.id.mydevice_status_description_TextView)).getText().toString());

        device.findViewById(R.id.mydeviceCurrentValueButton).performClick();
        assertEquals(CurrentValueActivity.class.getName(), nextStarted());
        device.findViewById(R.id.mydevice_historydate_Button).performClick();
        assertEquals(HistoryDeviceActivity.class.getName(), nextStarted());
        device.findViewById(R.id.mydevice_bloodSugar_Button).performClick();
        assertEquals(AddBloodSugarDataActivity.class.getName(), nextStarted());
        // Unlike the other three buttons, relinking also closes the device page after opening the
        // scan screen.
        device.findViewById(R.id.mydevice_relink_Button).performClick();
        assertEquals(DeviceScanActivity.class.getName(), nextStarted());
        assertTrue(device.isFinishing());
    }

    /** The battery report the homepage sends for the connected sensor (api/AddEquipVoltage). */
    private static void reportBattery(int userId, String sn, String time) {
        HttpParameters battery = new HttpParameters();
        battery.add("Sn", sn);
        battery.add("dayDate", time.substring(0, 10));
        battery.add("voltage", "30");
        battery.add("userId", String.valueOf(userId));
        battery.add("updateTime", time);
        HttpUtils.httpPost("api/AddEquipVoltage", battery);
    }

    @Test
    public void theHistoryListsTheSensorsWornNewestFirst() throws Exception {
        int userId = OldVersionSupport.signedIn("13712120302");
        reportBattery(userId, "PB-A1", "2026-12-01 08:00:00");
        // Readings are uploaded between the two reports; only the earlier meter's row carries the
        // probe number.
        HomePageFragmentTest.uploadReadings(backend, "13712120302", 6.2, 5);
        reportBattery(userId, "PB-B2", "2026-12-15 09:30:00");

        HistoryDeviceActivity activity = OldVersionSupport.open(HistoryDeviceActivity.class);
        // The list is the first child of the screen's content view, and it has no id of its own to
        // look up.
        ListView list = (ListView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View newest = list.getAdapter().getView(0, null, list);
        // The newest report comes first, with an empty probe field.
        assertEquals("血糖仪：PB-B2  探针：", text(newest, android.R.id.text1));
        assertEquals("2026-12-15 09:30:00", text(newest, android.R.id.text2));
        assertEquals("血糖仪：PB-A1  探针：123456789", text(list.getAdapter().getView(1, null, list), android.R.id.text1));
    }

    @Test
    public void addDeviceOpensTheScanScreenOrSkipsToTheTabs() {
        AddDeviceActivity add = OldVersionSupport.open(AddDeviceActivity.class);
        add.findViewById(R.id.addDeviceTextView).performClick();
        assertEquals(DeviceScanActivity.class.getName(), nextStarted());
        assertTrue(add.isFinishing());

        AddDeviceActivity skip = OldVersionSupport.open(AddDeviceActivity.class);
        skip.findViewById(R.id.skipAddDeviceTextView).performClick();
        assertEquals(TabActivity.class.getName(), nextStarted());
    }

    @Test
    public void theMatchSuccessScreenKeepsBackAndClosesItselfAfterThreeSeconds() {
        Activity success = OldVersionSupport.open(MatchDeviceSuccessActivity.class);
        success.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("页面会自动跳转", ShadowToast.getTextOfLatestToast());
        // The back key is swallowed with a toast instead of closing the screen.
        assertTrue(!success.isFinishing());

        // Without any input the screen later finishes on its own.
        assertTrue(runUntil(success::isFinishing));
    }

    @Test
    public void theCurrentValuesAreTheSensorsCurrents() throws Exception {
        OldVersionSupport.signedIn("13712120303");
        BluetoothLeService service = AddDataTest.service();
        // Two frames, package numbers 1 and 2, with currents 150 and 160.
        service.getManager().addCurrent(AddDataTest.currentFrame(1, 150));
        service.getManager().addCurrent(AddDataTest.currentFrame(2, 160));
        CurrentValueActivity current = OldVersionSupport.open(CurrentValueActivity.class);
        ListView list = current.findViewById(R.id.currentValueListView);

        assertTrue(runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2));
        View row = list.getAdapter().getView(1, null, list);
        // Compared with the manager's stored current rather than with 160, so the test does not
        // fix how a frame's value is converted; row 1 is the second frame.
        assertEquals(service.getManager().getCurrent(1).getCurrent() + "μA", text(row, R.id.currentValueTextView));
    }
}
