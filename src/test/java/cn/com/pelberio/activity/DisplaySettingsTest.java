/*
 * Drives three user-tab screens, each test signing a new user in against a local backend. Each
 * test checks what the screen stored, what the server returns through getUserInfo, and what a
 * freshly built copy of the screen shows. The chart type test builds 21 readings three minutes
 * apart and counts how many EntityStore.filterByInterval keeps under two chart types. The
 * compact-mode and time tests press confirm and wait for the screen to finish before reading the
 * server.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.pick;
import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import app.data.EntityStore;
import app.net.ApiClient;
import app.net.SignedRequest;
import app.user.PreferenceStore;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The chart type, compact mode and wake-up/sleep time screens of the user tab. */
@RunWith(RobolectricTestRunner.class)
public class DisplaySettingsTest {

    @Before
    public void newProcess() throws Exception {
        AppTestSupport.newProcess();
    }

    /**
     * Reads the user back from the server, so the asserts see what the screen sent rather than the
     * local cache.
     */
    private static UserModel.DataEntity serverUser() {
        return ApiClient.getApi().getUserInfo(new SignedRequest().getParams()).blockingFirst().getData();
    }

    @Test
    public void theChartTypeSetsHowManyPointsTheChartKeeps() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100061");
        // A reading every 3 minutes for an hour.
        List<PelberioEntity> readings = new ArrayList<>();
        // i runs from 0 to 20 inclusive, so 21 readings span 0 to 3600 seconds after the base
        // time.
        for (int i = 0; i <= 20; i++) {
            readings.add(new PelberioEntity(1, 1_700_000_000L + i * 180, 6.0f));
        }
        SetChartShowTypeActivity screen = Robolectric.buildActivity(SetChartShowTypeActivity.class).setup().get();
        screen.findViewById(R.id.lineType2).performClick();
        assertTrue(screen.findViewById(R.id.imgType2).isSelected());
        assertFalse(screen.findViewById(R.id.imgType3).isSelected());
        // With type 2 selected, filterByInterval keeps 7 of the 21 readings; after switching to
        // type 1 below, it keeps all 21.
        assertEquals(7, EntityStore.filterByInterval(readings).size());

        screen.findViewById(R.id.lineType1).performClick();
        assertEquals(21, EntityStore.filterByInterval(readings).size());
        // A new screen starts with type 1 selected, so the choice is stored, not just held by the
        // first screen.
        assertTrue(Robolectric.buildActivity(SetChartShowTypeActivity.class).setup().get().findViewById(R.id.imgType1).isSelected());
    }

    @Test
    public void compactModeIsSentAndItsFlagReadBack() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100062");
        SwitchCompactActivity screen = Robolectric.buildActivity(SwitchCompactActivity.class).setup().get();
        // The button's label depends on the stored flag: it is compared here with compact mode off
        // and again below after turning it on.
        assertEquals("开启老年模式", ((TextView) screen.findViewById(R.id.tvConfirm)).getText().toString());
        screen.findViewById(R.id.tvConfirm).performClick();
        assertTrue(runUntil(screen::isFinishing));

        assertTrue(PreferenceStore.getInstance().isUserSwitchCompact());
        // Turning compact mode on sets the local flag and is sent to the server, which then
        // reports mode "2".
        assertEquals("2", serverUser().getMode());
        SwitchCompactActivity reopened = Robolectric.buildActivity(SwitchCompactActivity.class).setup().get();
        assertEquals("关闭老年模式", ((TextView) reopened.findViewById(R.id.tvConfirm)).getText().toString());
    }

    @Test
    public void wakeUpAndSleepTimesAreRequiredStoredAndReadBack() throws Exception {
        AppTestSupport.signIn(AppTestSupport.startBackend(), "13900100063");
        UserSetTimeActivity screen = Robolectric.buildActivity(UserSetTimeActivity.class).setup().get();
        // Saving before any time is chosen is refused with a toast, and the screen stays open.
        screen.findViewById(R.id.btn).performClick();
        assertEquals("请先选择起床时间", ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.tvSartTime_layout).performClick();
        // pick is given the dialog's OK label with hour 7 and minute 0; the server later returns
        // this time as 07:00, zero-padded.
        pick(screen.getString(R.string.common_ok), "7", "0");
        screen.findViewById(R.id.tvEndTime_layout).performClick();
        pick(screen.getString(R.string.common_ok), "22", "30");
        screen.findViewById(R.id.btn).performClick();
        assertTrue(runUntil(screen::isFinishing));

        assertEquals("07:00", serverUser().getWakeup_time());
        assertEquals("22:30", serverUser().getSleep_time());
        UserSetTimeActivity reopened = Robolectric.buildActivity(UserSetTimeActivity.class).setup().get();
        // A reopened screen shows the stored sleep time, so the time is read back when the screen
        // is built.
        assertEquals("22:30", ((TextView) reopened.findViewById(R.id.tvEndTime)).getText().toString());
    }
}
