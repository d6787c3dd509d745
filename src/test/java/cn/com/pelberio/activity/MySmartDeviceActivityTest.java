/*
 * Exercises the device list screen: after sign-in the phone running the tests is the only row, and
 * the add row opens the CaptureActivity scanner whose result tries to bind a watch. One test
 * returns a code the backend knows no watch for and expects an error toast with the list
 * unchanged. The other returns a watch's code, expects a second row, opens AddSmartDeviceActivity
 * from the started intent and makes the watch the receiving device. Each test gets a fresh process
 * in newProcess and starts its own backend; rowMessage finds a row by device name, so row order is
 * never assumed.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;

import com.king.zxing.CaptureActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MySmartDeviceActivityTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    @Test
    public void thisPhoneIsListedAndACodeWithNoWatchBehindItBindsNothing() throws Exception {
        BackendServer backend = AppTestSupport.startBackend();
        AppTestSupport.signIn(backend, "13900100071");
        MySmartDeviceActivity screen = Robolectric.buildActivity(MySmartDeviceActivity.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyDevice);
        // The list fills asynchronously, so its count is polled; one item means this phone alone.
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 1));
        // Settling lets the RecyclerView lay out its child before getChildAt(0) is read.
        AppTestSupport.settle();
        assertEquals("数据接收设备", ((TextView) list.getChildAt(0).findViewById(R.id.tvMessage)).getText().toString());

        // With CAMERA already granted, the add row goes straight to the scanner, which the next
        // line checks.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.lineAdd).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(CaptureActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The scanned text is handed back under CaptureActivity.KEY_RESULT in the result intent,
        // the way the scanner returns it.
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_RESULT, "W-12345"));
        assertTrue(runUntil(() -> "二维码无效，请在手表上重新打开二维码".equals(ShadowToast.getTextOfLatestToast())));
        // A refused code adds no row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aWatchsCodeSignsTheWatchInAndItBecomesTheReceivingDevice() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100072");
        ActivityController<MySmartDeviceActivity> controller = Robolectric.buildActivity(MySmartDeviceActivity.class).setup();
        MySmartDeviceActivity screen = controller.get();
        RecyclerView list = screen.findViewById(R.id.recyDevice);
        assertTrue(runUntil(() -> list.getAdapter().getItemCount() == 1));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        screen.findViewById(R.id.lineAdd).performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra(CaptureActivity.KEY_RESULT, "WQR-7F3A-1C09"));
        // Both the success toast and the second row are required before going on.
        assertTrue(runUntil(() -> "绑定成功".equals(ShadowToast.getTextOfLatestToast()) && list.getAdapter().getItemCount() == 2));

        // After binding, the screen itself starts AddSmartDeviceActivity for the new watch.
        Intent chosen = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddSmartDeviceActivity.class.getName(), chosen.getComponent().getClassName());
        // The list screen is paused while the add screen runs and resumed after it finishes, as
        // when the user leaves it and comes back.
        controller.pause();
        AddSmartDeviceActivity add = Robolectric.buildActivity(AddSmartDeviceActivity.class, chosen).setup().get();
        assertEquals("智能手表 W1", ((TextView) add.findViewById(R.id.tvName)).getText().toString());
        // Choosing the watch as receiving device closes the add screen, which the next line waits
        // for.
        add.findViewById(R.id.lineDeviceReceive).performClick();
        assertTrue(runUntil(add::isFinishing));
        controller.resume();
        // Child count, not adapter count, is polled because rowMessage reads only laid-out rows.
        assertTrue(runUntil(() -> list.getChildCount() == 2 && "数据接收设备".equals(rowMessage(list, "智能手表 W1"))));
        // The test phone, listed as "robolectric", now shows the other status string.
        assertEquals("数据查看设备", rowMessage(list, "robolectric"));
    }

    /**
     * Returns the tvMessage text of the first laid-out row whose tvName equals name, or null when
     * no attached row matches.
     */
    private static String rowMessage(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (name.equals(((TextView) list.getChildAt(i).findViewById(R.id.tvName)).getText().toString())) {
                return ((TextView) list.getChildAt(i).findViewById(R.id.tvMessage)).getText().toString();
            }
        }
        return null;
    }
}
