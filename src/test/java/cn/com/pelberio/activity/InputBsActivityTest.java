/*
 * Tests the manual fingertip glucose screen on a signed-in user whose wear period began three
 * hours ago. Each test opens the screen through open(), which closes the reminder dialog when it
 * is showing, then enters values through pickers and presses the save button. The first test also
 * registers the device with the backend so that a second login restores the same period and still
 * shows the saved value. Results are read back from the backend API and, for calibration, from the
 * local fingertip store. Missing input must produce a message and send nothing.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import java.util.List;

import app.data.FingertipDao;
import app.dialog.ConfirmInputHintDialog;
import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.HomeTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.FingertipBsEntity;
import cn.com.pelberio.entity.FingertipEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Manual fingertip glucose: entered with its state and meter brand, sent, shown on the home tab. */
@RunWith(RobolectricTestRunner.class)
public class InputBsActivityTest {
    /**
     * Static, so each test in the run signs in with a new number and starts with no records.
     */
    private static int nextPhone = 7100;

    /**
     * Kept so the first test can sign in a second time with the same number.
     */
    private String phone;

    @Before
    public void signInWithAWearPeriod() throws Exception {
        DeviceTestSupport.newProcess();
        phone = "1390013" + nextPhone++;
        AppTestSupport.signIn(AppTestSupport.startBackend(), phone);
        HomeTestSupport.targetRange(10f, 3.9f);
        // Wear period 41 starting three hours ago.
        HomeTestSupport.wearPeriod(41, System.currentTimeMillis() / 1000 - 3 * 3600);
    }

    /** The screen, past the reminder that shows after 10 o'clock. */
    private static InputBsActivity open() {
        InputBsActivity screen = Robolectric.buildActivity(InputBsActivity.class).setup().get();
        // May be null when no dialog was shown; the instanceof check then fails and the screen is
        // returned as it is.
        Dialog hint = ShadowDialog.getLatestDialog();
        if (hint instanceof ConfirmInputHintDialog && hint.isShowing()) {
            // The reminder appears only at some hours of the day, so it is closed only when it is
            // actually showing.
            hint.findViewById(R.id.ok).performClick();
        }
        return screen;
    }

    @Test
    public void aValueWithItsStateAndBrandIsSentAndShowsOnTheHomeTabAlsoAfterAFreshLogin() throws Exception {
        // The wear period as the server keeps it too, so that a fresh login reads it back.
        CommonParams bind = new SignedRequest();
        bind.put("device_name", "LT-7101");
        bind.put("bind_time", String.valueOf(System.currentTimeMillis() / 1000 - 3 * 3600));
        // The device id the backend returns becomes the local wear period's id, and the start time
        // matches the one sent to the backend, so the local and server periods agree.
        HomeTestSupport.wearPeriod(ApiClient.getApi().bindDevice(bind.getParams()).blockingFirst().getData().getDeviceId(),
                System.currentTimeMillis() / 1000 - 3 * 3600);
        InputBsActivity screen = open();
        screen.findViewById(R.id.input_bs_value_layout).performClick();
        // Enters 6.2, the value the backend is later expected to hold.
        AppTestSupport.pick("我知道了", "6", ".", "2");
        screen.findViewById(R.id.input_bs_measure_state_layout).performClick();
        AppTestSupport.pick("我知道了", "餐前");
        // Lets pending UI work finish before the brand picker opens.
        AppTestSupport.settle();
        screen.findViewById(R.id.input_bs_measure_brand_layout).performClick();
        AppTestSupport.pick("我知道了", "指尖血糖仪 二型");
        assertEquals("指尖血糖仪 二型", ((TextView) screen.findViewById(R.id.input_bs_measure_brand)).getText().toString());
        screen.findViewById(R.id.input_bs_btn).performClick();
        // No sensor reading to compare with: nothing to ask, saved as a fingertip value.
        assertTrue(runUntil(screen::isFinishing));

        List<FingertipBsEntity> sent = ApiClient.getApi().getFingertipRecordList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, sent.size());
        assertEquals(6.2f, sent.get(0).getBloodSugar(), 0.001f);
        // The backend is expected to store type 1 for this entry.
        assertEquals(1, sent.get(0).getType());

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> "6.2 mmol/L".equals(HomeTestSupport.text(main, "blood_ratio_value"))));
        // The tip text is also the failure message, so a failure shows what the home tab wrote.
        assertTrue(HomeTestSupport.text(main, "blood_ratio_tip"), HomeTestSupport.text(main, "blood_ratio_tip").contains("餐前"));

        // A second login with the same number; the home tab must still show the value, now
        // restored from the backend.
        AppTestSupport.signIn(AppTestSupport.startBackend(), phone);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(runUntil(() -> "6.2 mmol/L".equals(HomeTestSupport.text(again, "blood_ratio_value"))));
    }

    @Test
    public void calibratingSendsTheValueAsAFingertipIndicator() {
        InputBsActivity screen = open();
        screen.findViewById(R.id.input_bs_value_layout).performClick();
        AppTestSupport.pick("我知道了", "5", ".", "8");
        screen.findViewById(R.id.input_bs_measure_state_layout).performClick();
        AppTestSupport.pick("我知道了", "空腹");
        // The sensor's current value, far from the one entered: the code asks whether to calibrate.
        InputBsActivity.setLastBloodSugar(screen, 8.0f);
        screen.findViewById(R.id.input_bs_btn).performClick();
        // OK on the calibration question; without it the screen would not finish.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
        assertTrue(runUntil(screen::isFinishing));

        List<FingertipEntity> sent = ApiClient.getApi().getFingertipList(new SignedRequest().getParams()).blockingFirst().getData();
        assertEquals(1, sent.size());
        assertEquals(5.8f, sent.get(0).getValue(), 0.001f);
        // Sent to the fingertip list with type 9, not to the fingertip record list the first test
        // reads.
        assertEquals(9, sent.get(0).getType());
        List<FingertipEntity> kept = FingertipDao.listAll(screen);
        assertEquals(1, kept.size());
        // The local row keeps the server's id, linking the two copies.
        assertEquals(sent.get(0).getId(), kept.get(0).getServerId());
    }

    @Test
    public void noValueOrZeroOrNoStateShowsTheMessageAndSendsNothing() {
        InputBsActivity screen = open();
        screen.findViewById(R.id.input_bs_btn).performClick();
        assertEquals("请选择血糖值", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.input_bs_value_layout).performClick();
        // 0.0 counts the same as no value and gives the same message.
        AppTestSupport.pick("我知道了", "0", ".", "0");
        screen.findViewById(R.id.input_bs_btn).performClick();
        assertEquals("请选择血糖值", ShadowToast.getTextOfLatestToast());
        screen.findViewById(R.id.input_bs_value_layout).performClick();
        AppTestSupport.pick("我知道了", "7", ".", "0");
        // Clears the earlier toasts, so the next assertion reads the one this click produced.
        ShadowToast.reset();
        screen.findViewById(R.id.input_bs_btn).performClick();
        assertEquals("请选择测量状态", ShadowToast.getTextOfLatestToast());
        // Lets any pending send finish, so the two empty lists show that nothing was sent, not
        // just that a send is still running.
        AppTestSupport.settle();
        assertTrue(ApiClient.getApi().getFingertipRecordList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
        assertTrue(ApiClient.getApi().getFingertipList(new SignedRequest().getParams()).blockingFirst().getData().isEmpty());
    }
}
