/*
 * Robolectric tests of the device screens: the wear record list and its detail, the detail when
 * offline, the device info lists, and the about screen's log upload. Each test runs between
 * DeviceTestSupport.newProcess and endProcess, signs a user in against a local backend, and
 * usually binds a sensor through the private bound helper. That helper binds on the server, then
 * records the period on the user and the device in SessionCache. Screens are built from the
 * intents that earlier screens start, which nextStarted polls for. Server state is read back
 * through ApiClient to check what the screens sent.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;
import android.widget.TextView;

import app.data.EntityStore;
import app.net.ApiClient;
import app.util.BluetoothLogger;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import app.user.SessionCache;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.DeviceEntity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DeviceScreensTest {

    /**
     * Gives each test a fresh process; endProcess below undoes it after the test.
     */
    @Before
    public void newProcess() throws Exception {
        DeviceTestSupport.newProcess();
    }

    @After
    public void endProcess() throws Exception {
        DeviceTestSupport.endProcess();
    }

    /** A sensor bound as DeviceMatchActivity binds it: on the server, in the session, its device stored. */
    private static void bound(String name) {
        // bind_time is the current time in seconds. The device stored afterwards takes its bind
        // time from the server's reply, not from this value.
        CommonParams bind = new SignedRequest();
        bind.put("device_name", name);
        bind.put("device_address", "C4:7F:51:00:00:01");
        bind.put("bind_time", String.valueOf(System.currentTimeMillis() / 1000));
        // The reply's data is a DeviceEntity whose device id is used as the wear period id on the
        // user.
        DeviceEntity period = ApiClient.getApi().bindDevice(bind.getParams()).blockingFirst().getData();
        UserModel.DataEntity user = SessionCache.getUserInfo();
        user.setPeriodId(period.getDeviceId());
        SessionCache.saveUserData(user);
        DeviceEntity device = new DeviceEntity();
        device.setDeviceName(name);
        device.setDeviceAddress("C4:7F:51:00:00:01");
        device.setBindTime(period.getBindTime());
        SessionCache.saveDeviceEntity(device);
    }

    /**
     * getNextStartedActivity removes the intent it returns, so the lambda keeps the polled intent
     * in a one-element array instead of reading it a second time.
     */
    private static Intent nextStarted() {
        Intent[] next = new Intent[1];
        assertTrue(runUntil(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null));
        return next[0];
    }

    @Test
    public void theWearRecordListsThePeriodsAndTheDetailEndsTheRunningOne() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138401");
        // Binding, unbinding and binding again leaves the server with two periods: the ended
        // LT-6401 and the running LT-6402.
        bound("LT-6401");
        CommonParams unbind = new SignedRequest();
        unbind.put("device_name", "LT-6401");
        ApiClient.getApi().unbindDevice(unbind.getParams()).blockingFirst();
        bound("LT-6402");
        DeviceTestSupport.startSensorService();

        WearRecordActivity record = Robolectric.buildActivity(WearRecordActivity.class).setup().get();
        ListView list = record.findViewById(R.id.list_view);
        // The list fills in later, so its count is polled. Row 0 is expected to be the newest
        // period and row 1 the ended one.
        assertTrue(runUntil(() -> list.getCount() == 2));
        TextView newest = list.getAdapter().getView(0, null, list).findViewById(R.id.device_name);
        assertEquals("LT-6402", newest.getText().toString());
        assertEquals("已结束", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.connect_status)).getText().toString());
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        Intent detailIntent = nextStarted();
        assertEquals(DeviceDetailActivity.class.getName(), detailIntent.getComponent().getClassName());

        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class, detailIntent).setup().get();
        // Wearing off first asks for confirmation in a dialog; only its ok button goes on with the
        // unbind.
        detail.findViewById(R.id.wear_off_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        // Once the detail has finished, the session has no device name, and the first period in
        // the server's history now has bind status 0.
        assertTrue(runUntil(detail::isFinishing));
        assertNull(SessionCache.getDeviceName());
        List<DeviceEntity> periods = ApiClient.getApi().getBindHistory(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(0, periods.get(0).getBindStatus());
    }

    @Test
    public void offlineTheDetailKeepsTheSensorBoundWithTheNetworkMessage() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138402");
        bound("LT-6403");
        DeviceDetailActivity detail = Robolectric.buildActivity(DeviceDetailActivity.class).setup().get();
        ConnectivityManager network = (ConnectivityManager) detail.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network info makes the device look offline. The confirmed wear-off
        // is then expected to toast the network message and leave the session's device in place.
        shadowOf(network).setActiveNetworkInfo(null);

        detail.findViewById(R.id.wear_off_layout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();

        assertEquals("网络异常，请稍候重试", ShadowToast.getTextOfLatestToast());
        assertEquals("LT-6403", SessionCache.getDeviceName());
    }

    @Test
    public void theDeviceInfoScreensListTheStoredReadings() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138403");
        bound("LT-6404");
        // Stores two readings with package numbers 1 and 2, created three and six minutes after
        // now. Each info list should show both of them, with package 2 in row 0.
        for (int n = 1; n <= 2; n++) {
            PelberioEntity reading = new PelberioEntity();
            reading.setUserId(SessionCache.getUserId());
            reading.setPeriodId(SessionCache.getPeriodId());
            reading.setPackageNumber(n);
            reading.setCommand(4);
            reading.setDataType(2);
            reading.setCurrent(120 + n);
            reading.setOriginalData("5A A5 04 06 00 0" + n);
            reading.setCreateTime(System.currentTimeMillis() / 1000 + 180L * n);
            EntityStore.saveEntity(RuntimeEnvironment.getApplication(), reading);
        }

        DeviceInfoActivity info = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        assertEquals("LT-6404", ((TextView) info.findViewById(R.id.device_name)).getText().toString());
        // Each row opens its screen by intent, and the class named in the intent is loaded by
        // reflection, so one loop checks both screens.
        for (int row : new int[]{R.id.device_data, R.id.device_info}) {
            Thread.sleep(350); // a person's next tap (the app ignores taps within 300 ms)
            info.findViewById(row).performClick();
            Intent opened = nextStarted();
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(opened.getComponent().getClassName()), opened).setup().get();
            ListView list = screen.findViewById(R.id.list_view);
            // The adapter may be set after setup, so both the adapter and the count are polled.
            assertTrue(runUntil(() -> list.getAdapter() != null && list.getCount() == 2));
            assertEquals("2", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.pkg_num)).getText().toString());
        }
    }

    @Test
    public void theAboutScreenUploadsTheBluetoothLog() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13800138405");
        // A connect event is logged first and the log file polled until it has content, so the
        // upload has something to send.
        BluetoothLogger.logConnected(RuntimeEnvironment.getApplication());
        assertTrue(runUntil(() -> BluetoothLogger.getLogFile(RuntimeEnvironment.getApplication()).length() > 0));
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();

        about.findViewById(R.id.btn).performClick();

        // The upload finishes off the main thread, so the toast is polled rather than read once.
        assertTrue(runUntil(() -> "日志上传成功".equals(ShadowToast.getTextOfLatestToast())));
    }
}
