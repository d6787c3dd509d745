/*
 * Drives MainActivity's monitor page under Robolectric against a freshly started backend, signing
 * in a new phone number before each test and setting the target range to 3.9-10.0. Tests seed
 * state through HomeTestSupport (wear period, stored readings), SessionCache and PreferenceStore
 * before building the activity, then read the page's views by id or by name through text(). The
 * empty case checks the placeholders. The seeded case waits for the sensor service to count
 * today's readings before it builds the page, then checks each derived figure. The last test
 * counts InputBsActivity launches by draining the application's started-activity queue.
 */
package cn.com.pelberio.fragment.index;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.king.view.circleprogressview.CircleProgressView;

import app.sync.BluetoothScanner;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.DateUtil;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.HomeTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.InputBsActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The home tab's monitor page: the current reading and today's figures, computed from the stored readings. */
@RunWith(RobolectricTestRunner.class)
public class MonitorFragmentTest {
    /**
     * Each setUp takes the current value and then increments it, so successive sign-ins use
     * 13900137300, 13900137301 and so on instead of one account.
     */
    private static int nextPhone = 7300;

    @Before
    public void signIn() throws Exception {
        DeviceTestSupport.newProcess();
        AppTestSupport.signIn(AppTestSupport.startBackend(), "1390013" + nextPhone++);
        // Upper bound first, then lower: the page later prints this as 3.9-10.0mmol/L and counts
        // the readings in range against it.
        HomeTestSupport.targetRange(10f, 3.9f);
    }

    @After
    public void endProcess() throws Exception {
        DeviceTestSupport.endProcess();
    }

    @Test
    public void withoutReadingsThePageShowsItsPlaceholders() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No wear period and no readings are stored here, so the unconnected layout and every
        // placeholder text are expected.
        AppTestSupport.settle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.unconnected_layout).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.connected_layout).getVisibility());
        assertEquals("- - - -", text(main, "blood_sugar_btn"));
        assertEquals("0.0 mmol/L", text(main, "risk_high_text"));
        assertEquals("00.00 00:00", text(main, "risk_low_time"));
        assertEquals("较昨天上升----", text(main, "blood_ratio_yester"));
        // The circle's label shows the same dashed placeholder as the status button.
        assertEquals("- - - -", ((CircleProgressView) main.findViewById(R.id.risk_circle_progress)).getLabelText());
    }

    @Test
    public void storedReadingsGiveTheCurrentValueItsChangeTodaysExtremesTimeInRangeAndTheChart() throws Exception {
        // Seconds, as the reading times and wearPeriod take them; the page's times are compared
        // after multiplying by 1000.
        long now = System.currentTimeMillis() / 1000;
        // Wearing started six hours ago, well before the first reading at about 100 minutes ago.
        HomeTestSupport.wearPeriod(43, now - 6 * 3600);
        // The fingertip value that ends the sensor's start (InputBsActivity's), and the alert
        // screen's switch that shows each reading's change.
        SessionCache.setBloodSugarValue(6.1f);
        PreferenceStore.getInstance().setNotifyNewBloodSugarChange(true);
        float[] values = {5.2f, 6.0f, 7.4f, 9.8f, 11.5f, 10.9f};
        long[] times = new long[values.length];
        for (int i = 0; i < values.length; i++) {
            // Readings are 1200 s (20 minutes) apart, the newest one second before now: i = 5
            // gives now - 1, and i = 0 gives now - 1 - 5 * 1200 = now - 6001.
            times[i] = now - 1 - (values.length - 1 - i) * 1200L;
            // Ids 1 to 6 follow the time order.
            HomeTestSupport.storeReading(i + 1, times[i], values[i]);
        }
        DeviceTestSupport.startSensorService();
        // The page is only built after the scanner has counted at least one of today's readings,
        // so it reads a loaded day rather than an empty one.
        assertTrue(runUntil(() -> BluetoothScanner.getInstance().getTodayTotalCount() > 0));

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The current value is the newest reading, values[5] = 10.9.
        assertTrue(runUntil(() -> "10.9mmol/L".equals(text(main, "blood_sugar_value"))));
        assertEquals(View.GONE, main.findViewById(R.id.unconnected_layout).getVisibility());
        // 10.9 - 11.5 = -0.6, a change against the reading just before it; the arrow below
        // compares 10.9 with the five earlier readings' average, 39.9 / 5 = 7.98.
        assertEquals("-0.6", text(main, "tvChange"));
        // Well above the average of the readings before it: the up arrow.
        assertEquals(R.drawable.ic_arrow_up, shadowOf(((ImageView) main.findViewById(R.id.blood_sugar_arrow)).getDrawable()).getCreatedFromResId());
        // 10.9 lies above the 10.0 upper bound, so the status reads high.
        assertEquals("血糖偏高", text(main, "blood_sugar_btn"));
        // The time shown is the newest reading's, converted from seconds to milliseconds.
        assertEquals(DateUtil.formatMonthDayTime(times[5] * 1000L), text(main, "blood_sugar_time"));

        // Today's extremes, and 4 of the 6 readings in the range 3.9-10.0.
        assertEquals("11.5 mmol/L", text(main, "risk_high_text"));
        // The high, 11.5, is values[4], so its time is times[4]; the low, 5.2, is values[0].
        assertEquals(DateUtil.formatDotMonthDayTime(times[4] * 1000L), text(main, "risk_high_time"));
        assertEquals("5.2 mmol/L", text(main, "risk_low_text"));
        assertEquals(DateUtil.formatDotMonthDayTime(times[0] * 1000L), text(main, "risk_low_time"));
        // 5.2, 6.0, 7.4 and 9.8 are in range: 4 / 6 = 0.666..., shown truncated as 66% rather than
        // rounded to 67%.
        assertEquals("66%", ((CircleProgressView) main.findViewById(R.id.risk_circle_progress)).getLabelText());
        assertEquals("较昨天上升66%\u2191", text(main, "blood_ratio_yester"));

        // 6.1 is the fingertip value set in SessionCache above, not one of the stored readings.
        assertEquals("6.1 mmol/L", text(main, "blood_ratio_value"));
        assertEquals("达标范围：3.9-10.0mmol/L", text(main, "tvQrcodeMessage"));
        // The chart fills in later than the page's text, hence the wait; its 今天 line holds one
        // entry per stored reading.
        assertTrue(runUntil(() -> ((CombinedChart) main.findViewById(R.id.chart)).getData() != null
                && ((CombinedChart) main.findViewById(R.id.chart)).getData().getLineData().getDataSetByLabel("今天", false).getEntryCount() == 6));
    }

    @Test
    public void theSensorsFinishedStartOpensTheFingertipInputOnceNotAtEachResume() {
        // Wearing started 25 minutes ago; with this start time the page opens InputBsActivity on
        // its first display.
        HomeTestSupport.wearPeriod(43, System.currentTimeMillis() / 1000 - 25 * 60);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        AppTestSupport.settle();
        assertTrue(inputScreensOpened() > 0);
        // The first batch of launches has already been consumed, so any InputBsActivity launch
        // counted after this resume would be a second one.
        main.pause().resume();
        AppTestSupport.settle();
        assertEquals(0, inputScreensOpened());
    }

    /**
     * Consumes every queued launch from the application's shadow while counting the
     * InputBsActivity ones, so a later call only sees launches made after this one.
     */
    private static int inputScreensOpened() {
        int count = 0;
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            // Matches on the started component's class name; launches of any other screen are
            // dropped without being counted.
            if (InputBsActivity.class.getName().equals(next.getComponent().getClassName())) {
                count++;
            }
        }
        return count;
    }
}
