/*
 * Robolectric tests of choosing a sensor on the wear step screen. Each test starts with
 * DeviceTestSupport.newProcess and the phone's Bluetooth turned on through GlucoseSensor, and ends
 * with endProcess. GlucoseSensor.on puts a named sensor in range. openSelect opens the screen at
 * step 1 with a sensor serial number, and chooseFirstDevice taps the first device row below the
 * list headers, then next. The tests cover a sensor that is listed, matched and bound, an empty
 * list where next refuses to go on, and a sensor bound by another user being refused with the
 * server's message.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.DeviceTestSupport.runUntilSlow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import sensor.GlucoseSensor;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceSelectActivityTest {

    @Before
    public void newProcess() throws Exception {
        DeviceTestSupport.newProcess();
        GlucoseSensor.phoneBluetoothOn();
    }

    @After
    public void endProcess() throws Exception {
        DeviceTestSupport.endProcess();
    }

    private static DeviceSelectActivity openSelect() {
        // Step 1 and a serial number are the extras every test opens this screen with; a second
        // call builds a new screen instance.
        return Robolectric.buildActivity(DeviceSelectActivity.class, new Intent()
                .putExtra(DeviceSelectActivity.EXTRA_STEP, 1).putExtra("sensor_serial_number", "PS2401000001")).setup().get();
    }

    /** Taps the first device of the list and the next button. */
    private static void chooseFirstDevice(DeviceSelectActivity select) {
        ListView list = select.findViewById(R.id.list_view);
        // Header rows come before the devices, so a device exists only once the count passes the
        // header count, and the first device sits at the index equal to that count.
        assertTrue(runUntil(() -> list.getCount() > list.getHeaderViewsCount()));
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        select.findViewById(R.id.step_next).performClick();
    }

    @Test
    public void theSensorInRangeIsListedConnectedAndBound() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138101");
        AppTestSupport.completeProfile();
        DeviceTestSupport.startSensorService();
        GlucoseSensor sensor = GlucoseSensor.on("LT-6101");

        DeviceSelectActivity select = openSelect();
        ListView list = select.findViewById(R.id.list_view);
        assertTrue(runUntil(() -> list.getCount() > list.getHeaderViewsCount()));
        TextView name = list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.device_name);
        assertEquals("LT-6101", name.getText().toString());
        chooseFirstDevice(select);
        Intent[] match = new Intent[1];
        assertTrue(runUntil(() -> (match[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(DeviceMatchActivity.class.getName(), match[0].getComponent().getClassName());
        // The match screen receives the address of the sensor that GlucoseSensor put in range, so
        // it binds that sensor.
        assertEquals(sensor.address(), match[0].getStringExtra("device_address"));

        // The server names this phone the one that receives the sensor (heartbeat, every 30 s).
        assertTrue(runUntilSlow(SessionCache::isCanConnectDevice));
        // Building the match activity performs the bind, and it is expected to start
        // WearStepActivity next.
        Robolectric.buildActivity(DeviceMatchActivity.class, match[0]).setup();
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        assertEquals(WearStepActivity.class.getName(), next[0].getComponent().getClassName());

        // After the bind, the session holds the device, and the server's history has exactly one
        // period, whose id is the session's period id.
        assertEquals("LT-6101", SessionCache.getDeviceName());
        List<DeviceEntity> periods = ApiClient.getApi().getBindHistory(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, periods.size());
        assertEquals("LT-6101", periods.get(0).getDeviceName());
        assertEquals(periods.get(0).getDeviceId(), SessionCache.getPeriodId());

        // The next wear step finds LT-6101 known and starts no scan; another sensor goes on: the
        // selection screen and its 重新搜索 list it.
        Robolectric.buildActivity(WearStepActivity.class, next[0]).setup();
        GlucoseSensor.on("LT-6102");
        DeviceSelectActivity again = openSelect();
        // menu_text starts a new search, and the poll passes only when the first device row shows
        // LT-6102.
        again.findViewById(R.id.menu_text).performClick();
        ListView found = again.findViewById(R.id.list_view);
        assertTrue(runUntil(() -> found.getCount() > found.getHeaderViewsCount() && "LT-6102".equals(((TextView) found.getAdapter()
                .getView(found.getHeaderViewsCount(), null, found).findViewById(R.id.device_name)).getText().toString())));
    }

    @Test
    public void withNoSensorInRangeTheListStaysEmptyAndNextAsksForADevice() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138102");
        DeviceSelectActivity select = openSelect();
        ListView list = select.findViewById(R.id.list_view);

        // settle gives any scan a chance to report before next is tapped. With no sensor on, the
        // list holds only its headers.
        AppTestSupport.settle();
        select.findViewById(R.id.step_next).performClick();

        assertEquals(list.getHeaderViewsCount(), list.getCount());
        assertEquals("请先选择设备", ShadowToast.getTextOfLatestToast());
        // No screen is started: next stops at the toast.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aSensorBoundByAnotherUserIsRefusedWithTheServersMessage() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138103");
        // The first user binds LT-6103 directly on the server, without an address. Signing in as a
        // second user then leaves that sensor bound to someone else.
        CommonParams bind = new SignedRequest();
        bind.put("device_name", "LT-6103");
        bind.put("bind_time", String.valueOf(System.currentTimeMillis() / 1000));
        ApiClient.getApi().bindDevice(bind.getParams()).blockingFirst();
        AppTestSupport.signIn(backend, "13800138104");
        GlucoseSensor.on("LT-6103");

        DeviceSelectActivity select = openSelect();
        chooseFirstDevice(select);

        assertTrue(runUntil(() -> "该设备已被其他用户绑定".equals(ShadowToast.getTextOfLatestToast())));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Period id 0 shows that the session took no period from the refused bind.
        assertEquals(0, SessionCache.getPeriodId());
    }
}
