/*
 * Checks that a wear period's readings, once synced to the server, come back after the local
 * readings table and default preferences are wiped and the same phone number signs in again. It
 * then checks that the history tab shows the same figures. Each test gets a fresh process through
 * DeviceTestSupport, which also resets the sensor manager and its related singletons. The
 * endProcess call after each test cancels that manager's timers and turns the sensor off.
 */
package app.sync;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.PeriodTestSupport.signInWithTarget;
import static cn.com.pelberio.PeriodTestSupport.startPeriod;
import static cn.com.pelberio.PeriodTestSupport.storeReadings;
import static cn.com.pelberio.PeriodTestSupport.twoDaysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.data.EntityStore;
import app.history.ui.IndexFragment;
import app.user.HealthConstants;
import app.user.SessionCache;
import app.util.DateUtil;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.PeriodTestSupport;
import cn.com.pelberio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A wear period's readings sent by one phone are fetched by a fresh login on another. */
@RunWith(RobolectricTestRunner.class)
public class PeriodSyncTest {
    private BackendServer backend;

    @Before
    public void newProcess() throws Exception {
        DeviceTestSupport.newProcess();
        backend = AppTestSupport.startBackend();
    }

    @After
    public void endProcess() throws Exception {
        DeviceTestSupport.endProcess();
    }

    @Test
    public void aFreshLoginOnAnotherPhoneFetchesThePeriodsReadingsAndShowsTheSameFigures() throws Exception {
        signInWithTarget(backend, "13800139021");
        // start is in seconds, as the start-time check below multiplies it by 1000 before
        // formatting it.
        long start = twoDaysAgo();
        int period = startPeriod("LT-0031", start);
        storeReadings(period, start + 90, 120, PeriodTestSupport.DAY_ONE);
        SyncManager.syncWhenOnline();
        int user = SessionCache.getUserId();
        // The upload counts as done once no entity is left unsynced; only then is the server's
        // copy checked for all 120 readings.
        assertTrue(runUntil(() -> EntityStore.getUnsyncedEntities(RuntimeEnvironment.getApplication()).isEmpty()));
        assertEquals(120, backend.readings(user, period).size());

        // The other phone: none of the readings and none of the settings.
        EntityStore.deleteTable(RuntimeEnvironment.getApplication(), HealthConstants.Tables.BloodSugarTable.tableName);
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        AppTestSupport.signIn(backend, "13800139021");
        // With the preferences cleared, the period id can only come back through the new login.
        assertEquals(period, SessionCache.getPeriodId());
        // The sensor service is started before the main screen is built, so that the screen's
        // bindService calls reach it.
        DeviceTestSupport.startSensorService();

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Fetching the readings back runs on the app's real-time timers, hence the slower wait of
        // up to 45 s until all 120 are stored locally.
        assertTrue(DeviceTestSupport.runUntilSlow(() -> EntityStore.getEntitiesByPeriodAsc(main, period).size() == 120));
        main.findViewById(R.id.tab_data).performClick();
        AppTestSupport.settle();
        // Takes the view of the IndexFragment among the attached fragments; if none is attached,
        // page stays null and the first text lookup throws.
        View page = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof IndexFragment) {
                page = fragment.getView();
            }
        }
        // A lambda can only capture an effectively final local, and page is reassigned in the
        // loop, so it is copied.
        View index = page;
        // The average is waited for, and the remaining figures are read once it shows. The three
        // band counts, 60 + 40 + 20, add up to the total of 120.
        assertTrue(runUntil(() -> text(index, R.id.average_value).equals("7.4mmol/L")));
        assertEquals("设备：LT-0031", text(index, R.id.device_name));
        assertEquals("开始：" + DateUtil.formatMonthDayTime(start * 1000), text(index, R.id.start_time));
        assertEquals("60次", text(index, R.id.normal_count));
        assertEquals("40次", text(index, R.id.high_count));
        assertEquals("20次", text(index, R.id.low_count));
        assertEquals("共120条", text(index, R.id.count));
    }

    /**
     * Reads the text of the TextView with this id under the page; an id that isn't found gives a
     * NullPointerException.
     */
    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }
}
