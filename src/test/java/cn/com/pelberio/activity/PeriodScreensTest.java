/*
 * Checks the screens of one wear period: HistoryPeriodMessageActivity sums up the period's
 * readings and opens the detail, landscape, daily and range-analysis screens. Each test runs
 * between DeviceTestSupport's newProcess and endProcess with a fresh backend, signs in with a
 * target range and starts a period on a device through PeriodTestSupport; the first test also
 * stores two days of readings. open builds the summary screen with the extras the history screen
 * supplies, tap waits past the app's 300 ms repeat-tap guard before clicking, and next settles
 * queued work before taking the next started activity.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.PeriodTestSupport.signInWithTarget;
import static cn.com.pelberio.PeriodTestSupport.startPeriod;
import static cn.com.pelberio.PeriodTestSupport.storeTwoDays;
import static cn.com.pelberio.PeriodTestSupport.twoDaysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.DateUtil;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A wear period's own screens, as the period history's blocks open them. */
@RunWith(RobolectricTestRunner.class)
public class PeriodScreensTest {
    private BackendServer backend;

    @Before
    public void newProcess() throws Exception {
        DeviceTestSupport.newProcess();
        backend = AppTestSupport.startBackend();
    }

    @After
    public void endProcess() throws Exception {
        // Ends the process opened by DeviceTestSupport.newProcess in setup, after every test.
        DeviceTestSupport.endProcess();
    }

    @Test
    public void thePeriodMessageShowsThePeriodsFiguresAndOpensItsScreens() {
        signInWithTarget(backend, "13800139011");
        long start = twoDaysAgo();
        int period = startPeriod("LT-0021", start);
        storeTwoDays(period, start);

        HistoryPeriodMessageActivity message = open(period, "LT-0021");
        // The summary loads asynchronously, so the average is polled and the other fields are read
        // only after it shows.
        assertTrue(runUntil(() -> text(message, R.id.average_value).equals("7.9mmol/L")));
        assertEquals("设备：LT-0021", text(message, R.id.device_name));
        // The shown start is the period start plus 90 seconds, turned into milliseconds for the
        // formatter.
        assertEquals("开始：" + DateUtil.formatDateTime((start + 90) * 1000), text(message, R.id.start_time));
        assertEquals("6.4%", text(message, R.id.tanghua_ratio));
        // 560 normal, 320 high and 80 low readings make up the 960 total checked below.
        assertEquals("560次", text(message, R.id.normal_count));
        assertEquals("320次", text(message, R.id.high_count));
        assertEquals("80次", text(message, R.id.low_count));
        assertEquals("共960条", text(message, R.id.count));
        ListView days = message.findViewById(R.id.list_view);
        assertEquals(2, days.getCount());
        // Row 0 holds the newest day, which begins one day (24 * 3600 seconds) after the period
        // start.
        View newest = days.getAdapter().getView(0, null, days);
        assertEquals(DateUtil.formatDotDate((start + 24 * 3600) * 1000), ((TextView) newest.findViewById(R.id.time)).getText().toString());
        tap(newest.findViewById(R.id.line_chart));
        Intent readings = next();
        assertEquals(BloodSugarDetailActivity.class.getName(), readings.getComponent().getClassName());
        // The detail screen receives that day's start in milliseconds as the "time" extra.
        assertEquals((start + 24 * 3600) * 1000, readings.getLongExtra("time", 0));

        tap(message.findViewById(R.id.seeAllData));
        Intent landscape = next();
        assertEquals(LandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        assertEquals(period, landscape.getIntExtra("periodId", 0));

        // Each chart block is an included layout with its own imgSee button, so the button is
        // looked up inside the block.
        tap(message.findViewById(R.id.pechart).findViewById(R.id.imgSee));
        Intent everyday = next();
        assertEquals(PeriodEverydayActivity.class.getName(), everyday.getComponent().getClassName());
        PeriodEverydayActivity everydayDays = Robolectric.buildActivity(PeriodEverydayActivity.class, everyday).setup().get();
        // The daily screen lists one item per stored day, so two.
        assertTrue(runUntil(() -> ((RecyclerView) everydayDays.findViewById(R.id.list_view)).getAdapter().getItemCount() == 2));

        tap(message.findViewById(R.id.peTir).findViewById(R.id.imgSee));
        Intent tir = next();
        assertEquals(PeriodTirAnalyseActivity.class.getName(), tir.getComponent().getClassName());
        PeriodTirAnalyseActivity analyse = Robolectric.buildActivity(PeriodTirAnalyseActivity.class, tir).setup().get();
        assertEquals("达标情况分析", text(analyse, R.id.title_title));
    }

    @Test
    public void aPeriodWithoutReadingsShowsTheEmptyStateInsteadOfThrowing() {
        signInWithTarget(backend, "13800139012");
        int period = startPeriod("LT-0022", twoDaysAgo());

        HistoryPeriodMessageActivity message = open(period, "LT-0022");
        // With no readings the count reads 0 and the figures fall back to zeros instead of
        // throwing.
        assertTrue(runUntil(() -> text(message, R.id.count).equals("共0条")));
        // The empty average is written with a space, "0.0 mmol/L", unlike the "7.9mmol/L" of the
        // first test.
        assertEquals("0.0 mmol/L", text(message, R.id.average_value));
        assertEquals("0.0%", text(message, R.id.tanghua_ratio));
        assertEquals("0次", text(message, R.id.high_count));
        assertEquals("佩戴：--------", text(message, R.id.wear_time));
        assertEquals(View.GONE, message.findViewById(R.id.tanghua_status).getVisibility());
    }

    /**
     * Builds and fully sets up the summary screen for one period and device name.
     */
    private static HistoryPeriodMessageActivity open(int periodId, String deviceName) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HistoryPeriodMessageActivity.class)
                .putExtra("from", 101221).putExtra("periodId", periodId).putExtra("deviceName", deviceName);
        return Robolectric.buildActivity(HistoryPeriodMessageActivity.class, intent).setup().get();
    }

    /** A person's tap: the app ignores a tap within 300 ms of the last one it took. */
    private static void tap(View view) {
        try {
            // 350 ms is 50 ms past the 300 ms guard, so taps that follow each other within one
            // test all count.
            Thread.sleep(350);
        } catch (InterruptedException e) {
            // The interrupt flag is restored, and the click below still happens.
            Thread.currentThread().interrupt();
        }
        view.performClick();
    }

    private static Intent next() {
        // Settling first lets a start that was posted as queued work reach the queue before it is
        // read.
        AppTestSupport.settle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The cast fails if the id does not belong to a TextView.
     */
    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
