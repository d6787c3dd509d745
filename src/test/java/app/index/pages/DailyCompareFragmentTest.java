/*
 * Tests the home tab's second page. It plots yesterday's and today's readings on one LineChart, as
 * sets "one" and "another", and lists each day's food, medicine, sport and other records in rows
 * by time of day. Before each test a fresh process is started and a new phone number signed in. A
 * 10/3.9 target range and a wearing period from yesterday are set. Three readings are stored for
 * yesterday and four for today. The tests add records, open MainActivity on that page, and read
 * the chart and the record rows.
 */
package app.index.pages;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.google.android.material.tabs.TabLayout;

import app.data.BloodPressureStore;
import app.data.FoodDao;
import app.data.SportRecordDao;
import app.model.SportEntity;
import app.user.SessionCache;
import app.util.DateUtil;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.HomeTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.BloodPressureEntity;
import cn.com.pelberio.entity.FoodEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The home tab's daily page: two days' readings on one chart, their records by time of day. */
@RunWith(RobolectricTestRunner.class)
public class DailyCompareFragmentTest {
    /**
     * Static, so it keeps rising across the tests of a run: each sign-in uses a new number,
     * 13900137200, then 13900137201.
     */
    private static int nextPhone = 7200;
    private long today;
    private long yesterday;

    @Before
    public void signInWithReadings() throws Exception {
        DeviceTestSupport.newProcess();
        // The days of the phone's time zone, which the process start sets.
        today = DateUtil.getStartOfToday() / 1000;
        yesterday = DateUtil.getStartOfYesterday() / 1000;
        // The phone number appends the counter to the fixed prefix.
        AppTestSupport.signIn(AppTestSupport.startBackend(), "1390013" + nextPhone++);
        HomeTestSupport.targetRange(10f, 3.9f);
        HomeTestSupport.wearPeriod(42, yesterday);
        float[] yesterdays = {5.0f, 7.5f, 11.2f};
        // Yesterday's readings fall at 08:00, 08:30 and 09:00 (1800 s apart) with ids 1 to 3.
        // Today's use ids 10 to 13, so no id is used twice.
        for (int i = 0; i < yesterdays.length; i++) {
            HomeTestSupport.storeReading(i + 1, yesterday + 8 * 3600 + i * 1800, yesterdays[i]);
        }
        float[] todays = {6.0f, 7.0f, 8.0f, 6.5f};
        for (int i = 0; i < todays.length; i++) {
            HomeTestSupport.storeReading(10 + i, today + 8 * 3600 + i * 1800, todays[i]);
        }
    }

    /**
     * Tab index 1 of the home tab bar is the daily page. Each step is settled so the page's loads
     * finish first.
     */
    private MainActivity dailyPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppTestSupport.settle();
        ((TabLayout) main.findViewById(R.id.table)).getTabAt(1).select();
        AppTestSupport.settle();
        return main;
    }

    private static ViewGroup row(MainActivity main, int block, int row) {
        return main.findViewById(block).findViewById(row);
    }

    /**
     * Returns the text of one time-of-day slot in a record row.
     */
    private static String slot(ViewGroup row, int index) {
        return ((TextView) row.getChildAt(index).findViewById(R.id.text)).getText().toString();
    }

    @Test
    public void eachDayShowsItsReadingsAndRecordsAndTheBlueDayCanBeMoved() {
        FoodEntity breakfast = new FoodEntity();
        breakfast.setUserId(SessionCache.getUserId());
        breakfast.setPeriodId(SessionCache.getPeriodId());
        breakfast.setType(1);
        breakfast.setContent("燕麦粥");
        breakfast.setTime(today + 8 * 3600 + 600);
        FoodDao.save(RuntimeEnvironment.getApplication(), breakfast);
        FoodEntity lunch = new FoodEntity();
        lunch.setUserId(SessionCache.getUserId());
        // Lunch gets no period id, yet the test expects it in the 12:00 slot, so the row places
        // records by their time.
        lunch.setType(2);
        lunch.setContent("米饭和青菜");
        lunch.setTime(today + 12 * 3600);
        FoodDao.save(RuntimeEnvironment.getApplication(), lunch);
        SportEntity walk = new SportEntity();
        walk.setUserId(SessionCache.getUserId());
        walk.setType("快走");
        walk.setDuration(30);
        walk.setTime(yesterday + 18 * 3600);
        SportRecordDao.insert(RuntimeEnvironment.getApplication(), walk);
        BloodPressureEntity pressure = new BloodPressureEntity();
        pressure.setUserId(SessionCache.getUserId());
        pressure.setShrinkValue(125);
        pressure.setDiastole(80);
        pressure.setTime(today + 7 * 3600);
        BloodPressureStore.insert(RuntimeEnvironment.getApplication(), pressure);

        MainActivity main = dailyPage();
        assertEquals(DateUtil.getYesterdayDate(), ((TextView) main.findViewById(R.id.blue_date)).getText().toString());
        assertEquals(DateUtil.getTodayDate(), ((TextView) main.findViewById(R.id.green_date)).getText().toString());
        LineData chart = ((LineChart) main.findViewById(R.id.line_chart)).getData();
        // "one" is the blue day (yesterday, 3 readings) and "another" is the green day (today, 4
        // readings).
        assertEquals(2, chart.getDataSetCount());
        assertEquals(3, chart.getDataSetByLabel("one", false).getEntryCount());
        assertEquals(4, chart.getDataSetByLabel("another", false).getEntryCount());

        // Today (green, the first row): breakfast 08:10 in 08-12, lunch 12:00 in 12-16; yesterday: none.
        ViewGroup todaysFood = row(main, R.id.daily_food, R.id.one_container);
        // A row with records has six four-hour slots: 00, 04, 08, 12, 16 and 20. Breakfast at
        // 08:00 + 600 s = 08:10 lands in slot 2, lunch at 12:00 in slot 3, the 18:00 walk in slot
        // 4 and the 07:00 pressure reading in slot 1. A row with no records has no children.
        assertEquals(6, todaysFood.getChildCount());
        assertEquals("08:10", slot(todaysFood, 2));
        assertEquals("12:00", slot(todaysFood, 3));
        assertEquals(0, row(main, R.id.daily_food, R.id.two_container).getChildCount());
        assertEquals("18:00", slot(row(main, R.id.daily_sport, R.id.two_container), 4));
        assertEquals(0, row(main, R.id.daily_sport, R.id.one_container).getChildCount());
        assertEquals("07:00", slot(row(main, R.id.daily_other, R.id.one_container), 1));
        assertEquals(0, row(main, R.id.daily_medicine, R.id.one_container).getChildCount());

        // Clicking a slot opens a dialog with that slot's records, which loads asynchronously,
        // hence the wait for 燕麦粥.
        todaysFood.getChildAt(2).performClick();
        Dialog records = ShadowDialog.getLatestDialog();
        assertTrue(runUntil(() -> HomeTestSupport.shows(records.getWindow().getDecorView(), "燕麦粥")));
        records.dismiss();

        // The blue day moved to today: both rows show today's records.
        main.findViewById(R.id.blue_date_layout).performClick();
        // Moving the blue day goes through a prompt that is answered by the button with this text.
        AppTestSupport.pick("我知道了");
        assertEquals(DateUtil.getTodayDate(), ((TextView) main.findViewById(R.id.blue_date)).getText().toString());
        // With both days set to today, the blue row shows today's lunch. The walk was yesterday,
        // so the blue sport row empties.
        assertEquals("12:00", slot(row(main, R.id.daily_food, R.id.two_container), 3));
        assertEquals(0, row(main, R.id.daily_sport, R.id.two_container).getChildCount());
        // The blue set now holds today's 4 readings instead of yesterday's 3.
        assertTrue(runUntil(() -> ((LineChart) main.findViewById(R.id.line_chart)).getData().getDataSetByLabel("one", false).getEntryCount() == 4));
    }

    @Test
    public void aDayWithReadingsButNoRecordsShowsItsCurveAndEmptyRows() {
        // Only the readings from setup exist: the chart still has today's curve, while every
        // record row, in both days, has no slots.
        MainActivity main = dailyPage();
        assertEquals(4, ((LineChart) main.findViewById(R.id.line_chart)).getData().getDataSetByLabel("another", false).getEntryCount());
        for (int block : new int[]{R.id.daily_food, R.id.daily_medicine, R.id.daily_sport, R.id.daily_other}) {
            assertEquals(0, row(main, block, R.id.one_container).getChildCount());
            assertEquals(0, row(main, block, R.id.two_container).getChildCount());
        }
    }
}
