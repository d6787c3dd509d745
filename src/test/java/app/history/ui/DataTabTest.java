/*
 * Tests the data tab's pages: the period indicators, the daily history and the period history.
 * Each test starts from a fresh process and backend, signs in a new phone number, and starts a
 * period for a device serial. It then stores readings, meals and sport through the app's own
 * stores, opens MainActivity, switches to the data tab and reads the fragments' views. Loads are
 * asynchronous, so settle and runUntil wait before the assertions. The helpers at the bottom find
 * a fragment's view, lay out a RecyclerView to reach a row, and pick a tab by its title.
 */
package app.history.ui;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.PeriodTestSupport.countReadings;
import static cn.com.pelberio.PeriodTestSupport.endPeriod;
import static cn.com.pelberio.PeriodTestSupport.signInWithTarget;
import static cn.com.pelberio.PeriodTestSupport.startPeriod;
import static cn.com.pelberio.PeriodTestSupport.storeReadings;
import static cn.com.pelberio.PeriodTestSupport.storeTwoDays;
import static cn.com.pelberio.PeriodTestSupport.twoDaysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.PeriodTirAdapter;
import app.data.FoodDao;
import app.data.SportRecordDao;
import app.model.SportEntity;
import app.util.DateUtil;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.activity.BloodSugarDetailActivity;
import cn.com.pelberio.activity.HistoryPeriodMessageActivity;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.view.CircleProgressNightView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The data tab: the period's indicators and the daily history, from the readings as the app stores them. */
@RunWith(RobolectricTestRunner.class)
public class DataTabTest {
    /**
     * Started anew before each test. Each test signs a different phone number in against it.
     */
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
    public void theIndicatorsShowThePeriodsFiguresFromItsReadingsAndRecords() throws Exception {
        signInWithTarget(backend, "13800139001");
        long start = twoDaysAgo();
        // startPeriod returns the period id, which the readings, meals and sport are stored
        // against.
        int period = startPeriod("LT-0001", start);
        // storeTwoDays fills the period's first two days with readings. The 960 total, the two
        // chart days and day 1's meal figures all come from them.
        storeTwoDays(period, start);
        // Breakfast at 07:00 and lunch at 12:00 of day 1, so the food count below is 2.
        food(period, start + 7 * 3600, 1);
        food(period, start + 12 * 3600, 2);
        // Two sport records: 30 and 10 minutes. 30 / (30 + 10) = 75%, so 快走 leads the sport block
        // with "75.0%".
        sport(period, start + 18 * 3600, "快走", 30);
        sport(period, start + 19 * 3600, "散步", 10);
        countReadings(960);

        View page = page(openDataTab(), IndexFragment.class);
        // The food count only reaches 2 once the page has loaded its data, so waiting on it comes
        // before reading the other fields.
        assertTrue(runUntil(() -> text(page, R.id.tvFoodNumber).equals("2")));
        assertEquals("设备：LT-0001", text(page, R.id.device_name));
        assertEquals("开始：" + DateUtil.formatMonthDayTime(start * 1000), text(page, R.id.start_time));
        // Stored times are seconds and DateUtil takes milliseconds, hence the ×1000. The end is
        // start plus 15 days.
        assertEquals("结束：" + DateUtil.formatMonthDayTime((start + 15 * 24 * 3600) * 1000), text(page, R.id.end_time));
        assertEquals("7.9mmol/L", text(page, R.id.average_value));
        assertEquals("6.4%", text(page, R.id.tanghua_ratio));
        // 560 + 320 + 80 = 960, so each reading is counted in exactly one class. The circles below
        // show 560/960 ≈ 58.3% as 58% and 80/960 ≈ 8.3% as 8%.
        assertEquals("560次", text(page, R.id.normal_count));
        assertEquals("320次", text(page, R.id.high_count));
        assertEquals("80次", text(page, R.id.low_count));
        assertEquals("58%", ((CircleProgressNightView) page.findViewById(R.id.circle_progress_normal)).getLabelText());
        assertEquals("8%", ((CircleProgressNightView) page.findViewById(R.id.circle_progress_low)).getLabelText());
        assertEquals("共960条", text(page, R.id.count));
        assertEquals("13.0 mmol/L", text(page, R.id.risk_high));
        assertEquals("3.0 mmol/L", text(page, R.id.risk_low));
        // Time in range over the five bands, and the days of the everyday chart.
        PeriodTirAdapter tir = (PeriodTirAdapter) ((RecyclerView) page.findViewById(R.id.recyTIR)).getAdapter();
        // Bands 1 to 3 sum to 33 + 59 + 8 = 100. Band 2 is 59 while the normal circle above shows
        // 58, so the band figures need not match the circle.
        assertEquals(33, tir.getItem(1).getNumber());
        assertEquals(59, tir.getItem(2).getNumber());
        assertEquals(8, tir.getItem(3).getNumber());
        // Two days of readings give two days on the everyday chart.
        assertEquals(2, ((RecyclerView) page.findViewById(R.id.recyDate)).getAdapter().getItemCount());
        // Day 1's meals: the lowest reading at breakfast and lunch, and two hours after each.
        View day1 = row(page, R.id.recyclerView, 0);
        assertEquals(DateUtil.formatDotMonthDay(start * 1000), text(day1, R.id.tvTime));
        assertEquals("12.0", text(day1, R.id.tv2));
        assertEquals("11.0", text(day1, R.id.tv3));
        assertEquals("11.0", text(day1, R.id.tv6));
        assertEquals("6.0", text(day1, R.id.tv7));
        // With readings and meals in the period, the food block shows its chart, not its empty
        // view.
        assertEquals(View.VISIBLE, page.findViewById(R.id.alFood).findViewById(R.id.lineChar).getVisibility());
        View sport = page.findViewById(R.id.alSport);
        assertEquals("2", text(sport, R.id.tvNumber));
        assertEquals("快走", text(sport, R.id.tvSizeName1));
        assertEquals("75.0%", text(sport, R.id.tvSizeNumber1));
    }

    @Test
    public void aPeriodWithoutReadingsShowsZerosAndEmptyBlocks() throws Exception {
        signInWithTarget(backend, "13800139002");
        // The period gets no readings, meals or sport, so every figure is zero.
        startPeriod("LT-0002", twoDaysAgo());
        countReadings(0);

        View page = page(openDataTab(), IndexFragment.class);
        assertEquals("设备：LT-0002", text(page, R.id.device_name));
        // The empty state writes "0.0 mmol/L" with a space, while filled values have none
        // ("7.9mmol/L" above).
        assertEquals("0.0 mmol/L", text(page, R.id.average_value));
        assertEquals("0次", text(page, R.id.normal_count));
        assertEquals("共0条", text(page, R.id.count));
        assertEquals(View.VISIBLE, page.findViewById(R.id.pechart).findViewById(R.id.lineNullData).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.peTir).findViewById(R.id.lineNullData).getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.alFood).findViewById(R.id.lineNullData).getVisibility());
    }

    @Test
    public void readingsAboveOrBelowTheTargetRangeCountAsHighOrLowAndItsBoundsAsNormal() throws Exception {
        signInWithTarget(backend, "13800139003");
        long start = twoDaysAgo();
        int period = startPeriod("LT-0003", start);
        // Four readings with these values. The expected counts treat 10.0 and 4.0 as normal, 10.1
        // as high and 3.9 as low, so the range's bounds belong to it.
        storeReadings(period, start, 4, 10.0f, 10.1f, 4.0f, 3.9f);
        countReadings(4);

        View page = page(openDataTab(), IndexFragment.class);
        assertEquals("2次", text(page, R.id.normal_count));
        assertEquals("1次", text(page, R.id.high_count));
        assertEquals("1次", text(page, R.id.low_count));
    }

    @Test
    public void twoBandsRaisedToOnePercentTakeTheirShareFromTheLargestAndNoBandGoesNegative() throws Exception {
        signInWithTarget(backend, "13800139010");
        long start = twoDaysAgo();
        int period = startPeriod("LT-0010", start);
        // 199 readings at 15.0, then one at 11.0 and one at 3.5. The offsets step 180 s per
        // reading, so the last two follow the first 199.
        storeReadings(period, start, 199, 15.0f);
        storeReadings(period, start + 199 * 180, 1, 11.0f);
        storeReadings(period, start + 200 * 180, 1, 3.5f);
        countReadings(201);

        View page = page(openDataTab(), IndexFragment.class);
        PeriodTirAdapter tir = (PeriodTirAdapter) ((RecyclerView) page.findViewById(R.id.recyTIR)).getAdapter();
        // The band list fills asynchronously, so the test waits for all five bands before indexing
        // them.
        assertTrue(runUntil(() -> tir.getItemCount() == 5));
        // 199/201 ≈ 99.0% and 1/201 ≈ 0.5%. Bands 1 and 3 are raised to 1 each, making 101. The
        // extra 1 comes off the largest band, giving 98. Band 2 has no readings and stays at 0.
        assertEquals(98, tir.getItem(0).getNumber());
        assertEquals(1, tir.getItem(1).getNumber());
        assertEquals(0, tir.getItem(2).getNumber());
        assertEquals(1, tir.getItem(3).getNumber());
    }

    @Test
    public void theDailyHistoryShowsEachDayNewestFirstAndItsChartListsTheDaysReadings() {
        signInWithTarget(backend, "13800139004");
        long start = twoDaysAgo();
        int period = startPeriod("LT-0004", start);
        storeTwoDays(period, start);

        MainActivity main = openDataTab();
        tab(main, "历史");
        View page = page(main, DailyHistoryFragment.class);
        RecyclerView days = page.findViewById(R.id.list_view);
        assertTrue(runUntil(() -> days.getAdapter().getItemCount() == 2));
        // The list is newest first, so row 0 is day 2, at start plus one day.
        View newest = row(page, R.id.list_view, 0);
        assertEquals(DateUtil.formatDotDate((start + 24 * 3600) * 1000), text(newest, R.id.time));
        assertEquals("平均 8.4 mmol/L", text(newest, R.id.average_value));
        assertEquals(" 达标率:66%", text(newest, R.id.tanghua_value));
        View older = row(page, R.id.list_view, 1);
        assertEquals(DateUtil.formatDotDate(start * 1000), text(older, R.id.time));
        assertEquals("平均 7.4 mmol/L", text(older, R.id.average_value));
        assertEquals(" 达标率:50%", text(older, R.id.tanghua_value));

        // Robolectric records the started intent without running the activity, so the test builds
        // BloodSugarDetailActivity itself from that intent.
        older.findViewById(R.id.line_chart).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BloodSugarDetailActivity.class.getName(), detail.getComponent().getClassName());
        BloodSugarDetailActivity readings = Robolectric.buildActivity(BloodSugarDetailActivity.class, detail).setup().get();
        assertTrue(runUntil(() -> ((android.widget.ListView) readings.findViewById(R.id.list_view)).getCount() == 481));
    }

    @Test
    public void thePeriodHistoryShowsEachPeriodsDayTimeFiguresAndOpensItsMessage() {
        signInWithTarget(backend, "13800139005");
        long start = twoDaysAgo();
        // The older period starts three days before the new one, holds 100 readings of 6.0 (so its
        // mean is 6.0), and is ended before LT-0011 starts.
        int older = startPeriod("LT-0005", start - 3 * 24 * 3600);
        storeReadings(older, start - 3 * 24 * 3600, 100, 6.0f);
        endPeriod();
        int period = startPeriod("LT-0011", start);
        storeTwoDays(period, start);

        MainActivity main = openDataTab();
        tab(main, "历史");
        tab(main, "周期");
        View page = page(main, DayTimeHistoryFragment.class);
        RecyclerView periods = page.findViewById(R.id.recyHistory);
        // Both periods are listed, newest first.
        assertTrue(runUntil(() -> periods.getAdapter().getItemCount() == 2));
        View newest = row(page, R.id.recyHistory, 0);
        assertEquals("设备：LT-0011", text(newest, R.id.device_name));
        assertEquals(DateUtil.formatDotDate(start * 1000) + " - " + DateUtil.formatDotDate((start + 15 * 24 * 3600) * 1000L),
                text(newest, R.id.time));
        assertEquals("最高值：13.0mmol/L", text(newest, R.id.tvmaxPeriodValue));
        assertEquals("最低值：3.0mmol/L", text(newest, R.id.tvminPeriodValue));
        assertEquals("7.9mmol/L", text(newest, R.id.tvmeanPeriodValue));
        assertEquals("6.4%", text(newest, R.id.tvsimulateValue));
        assertEquals("58%", text(newest, R.id.tvnormalStandard));
        assertEquals(View.VISIBLE, newest.findViewById(R.id.combined_chart).getVisibility());
        // Fewer than 960 readings (two days): the hint instead of the day-time chart.
        View olderRow = row(page, R.id.recyHistory, 1);
        assertEquals("设备：LT-0005", text(olderRow, R.id.device_name));
        assertEquals("6.0mmol/L", text(olderRow, R.id.tvmeanPeriodValue));
        assertEquals(View.VISIBLE, olderRow.findViewById(R.id.lineHint).getVisibility());
        assertEquals(View.GONE, olderRow.findViewById(R.id.combined_chart).getVisibility());

        // The detail button must pass the newest period's id as "periodId".
        newest.findViewById(R.id.detail).performClick();
        Intent message = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HistoryPeriodMessageActivity.class.getName(), message.getComponent().getClassName());
        assertEquals(period, message.getIntExtra("periodId", 0));
    }

    @Test
    public void theFoodBlockOfANewPeriodWithTooFewReadingsShowsItsEmptyState() throws Exception {
        signInWithTarget(backend, "13800139006");
        long start = twoDaysAgo();
        int period = startPeriod("LT-0006", start);
        storeTwoDays(period, start);
        food(period, start + 7 * 3600, 1);
        food(period, start + 12 * 3600, 2);
        // The controller is kept so the same activity can be paused and resumed after the data
        // changes.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_data).performClick();
        AppTestSupport.settle();
        // This view is found once and reused after the resume, so the test expects the page to
        // refresh the same view.
        View food = page(main.get(), IndexFragment.class).findViewById(R.id.alFood);
        assertTrue(runUntil(() -> text(food, R.id.tvFoodNumber).equals("2")));
        assertEquals(View.VISIBLE, food.findViewById(R.id.lineChar).getVisibility());

        endPeriod();
        // The next period has one meal so far: too few readings for a chart.
        int next = startPeriod("LT-0012", start + 24 * 3600);
        food(next, start + 31 * 3600, 1);
        // Pausing and resuming makes the tab load again and pick up the new period's single meal.
        main.pause().resume();
        assertTrue(runUntil(() -> text(food, R.id.tvFoodNumber).equals("1")));
        assertEquals(View.VISIBLE, food.findViewById(R.id.lineNullData).getVisibility());
        assertEquals(View.GONE, food.findViewById(R.id.lineChar).getVisibility());
    }

    /**
     * Builds MainActivity through its full setup, opens the data tab, and waits for its load.
     */
    private static MainActivity openDataTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_data).performClick();
        AppTestSupport.settle();
        return main;
    }

    /** Selects a tab of the data tab's tab bars by its title. */
    private static void tab(MainActivity main, String title) {
        // findViewsWithText matches visible text. The first match's parent is clicked, so the
        // title's TextView must sit directly in the clickable tab. With no match, get(0) throws.
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        main.getWindow().getDecorView().findViewsWithText(found, title, View.FIND_VIEWS_WITH_TEXT);
        ((View) found.get(0).getParent()).performClick();
        AppTestSupport.settle();
    }

    /**
     * Only the activity's own fragment manager is searched, and the first fragment of the type
     * wins.
     */
    private static View page(MainActivity main, Class<? extends Fragment> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static View row(View page, int listId, int position) {
        RecyclerView list = page.findViewById(listId);
        // The list is measured 1080 px wide with unbounded height, so it lays out its rows and
        // findViewByPosition can return them. Without this the list has no child views.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        // Returns null if the position was not laid out.
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** A meal as AddFoodActivity stores it (type 1 breakfast, 2 lunch, 3 supper). */
    private static void food(int periodId, long seconds, int type) {
        // The meal is stored under the signed-in user's id, so the data tab finds it for that user
        // and period.
        FoodEntity food = new FoodEntity();
        food.setUserId(app.user.SessionCache.getUserId());
        food.setPeriodId(periodId);
        food.setType(type);
        food.setContent("米饭");
        food.setTime(seconds);
        FoodDao.save(RuntimeEnvironment.getApplication(), food);
    }

    /** Sport as AddSportActivity stores it. */
    private static void sport(int periodId, long seconds, String type, int minutes) {
        // Duration is in minutes; the 75.0% share above is computed from it.
        SportEntity sport = new SportEntity();
        sport.setUserId(app.user.SessionCache.getUserId());
        sport.setPeriodId(periodId);
        sport.setType(type);
        sport.setDuration(minutes);
        sport.setTime(seconds);
        SportRecordDao.insert(RuntimeEnvironment.getApplication(), sport);
    }
}
