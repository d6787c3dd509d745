/*
 * Signs in a new user with a wear period that starts at the beginning of yesterday and nine stored
 * glucose readings, then opens each screen the home chart leads to and checks what it shows.
 * openFromTheChart builds the main activity, clicks one chart control, checks which activity that
 * click started, and builds that activity from the same intent so its extras reach it. The screens
 * load their data asynchronously, so each check of loaded content polls through runUntil instead
 * of asserting at once. The analysis test skips the chart and builds its screen from an intent
 * carrying a type, a millisecond time and the period id.
 */
package cn.com.pelberio.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.HomeTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;

import app.data.FoodDao;
import app.user.SessionCache;
import app.util.DateUtil;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.DeviceTestSupport;
import cn.com.pelberio.HomeTestSupport;
import cn.com.pelberio.MainActivity;
import cn.com.pelberio.R;
import cn.com.pelberio.entity.FoodEntity;
import cn.com.pelberio.entity.PelberioEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The glucose screens the home chart opens, each with the stored readings of its span. */
@RunWith(RobolectricTestRunner.class)
public class GlucoseDetailScreensTest {
    /**
     * Static, so it keeps counting across tests in the same run; each test signs in with a number
     * no earlier test used.
     */
    private static int nextPhone = 7400;
    /**
     * Epoch seconds, taken when JUnit creates the instance for one test; the stored reading times
     * and the expected create time are all relative to it.
     */
    private final long now = System.currentTimeMillis() / 1000;

    /** Six readings of the last 101 minutes, newest 10.9; three of yesterday morning. */
    @Before
    public void signInWithReadings() throws Exception {
        DeviceTestSupport.newProcess();
        AppTestSupport.signIn(AppTestSupport.startBackend(), "1390013" + nextPhone++);
        AppTestSupport.completeProfile();
        // The readings include values above 10 (11.2, 11.5, 10.9) and none below 3.9, so this
        // range gives the screens values inside and outside it.
        HomeTestSupport.targetRange(10f, 3.9f);
        // The period starts at the beginning of yesterday, so yesterday morning's readings fall
        // inside it as well as today's.
        HomeTestSupport.wearPeriod(44, DateUtil.getStartOfYesterday() / 1000);
        SessionCache.setBloodSugarValue(6.1f);
        long yesterday = DateUtil.getStartOfYesterday() / 1000;
        float[] earlier = {5.0f, 7.5f, 11.2f};
        for (int i = 0; i < earlier.length; i++) {
            // Ids 1 to 3 at 08:00, 08:30 and 09:00 of yesterday: each step adds 1800 s to the 8 *
            // 3600 offset.
            HomeTestSupport.storeReading(i + 1, yesterday + 8 * 3600 + i * 1800, earlier[i]);
        }
        float[] recent = {5.2f, 6.0f, 7.4f, 9.8f, 11.5f, 10.9f};
        for (int i = 0; i < recent.length; i++) {
            // 1200 s apart, ending one second before now: i = 0 gives now - 1 - 5 * 1200 = now -
            // 6001, and i = 5 gives now - 1, which the detail test expects as the newest create
            // time.
            long time = now - 1 - (recent.length - 1 - i) * 1200L;
            // Ids start at 10, so they never collide with the earlier ids 1 to 3.
            HomeTestSupport.storeReading(10 + i, time, recent[i]);
        }
    }

    /** The monitor page, and the screen one of its chart's controls opens. */
    private <T extends Activity> T openFromTheChart(int control, Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main activity's pending work finish, so the chart control is ready before it is
        // clicked.
        AppTestSupport.settle();
        main.findViewById(control).performClick();
        // Takes the intent the click started; if the click started nothing, the next line fails
        // with a NullPointerException instead of an assertion message.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // Built from the captured intent, so the new screen receives whatever extras the home
        // screen put in it.
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /**
     * Entry count of the data set with exactly this label (the false turns off case-insensitive
     * matching), or -1 while the chart has no data or no such set, so a polling check keeps
     * waiting instead of throwing.
     */
    private static int points(LineChart chart, String label) {
        LineData data = chart.getData();
        return data == null || data.getDataSetByLabel(label, false) == null ? -1 : data.getDataSetByLabel(label, false).getEntryCount();
    }

    @Test
    public void theDetailListsThePeriodsReadingsNewestFirst() {
        BloodSugarDetailActivity detail = openFromTheChart(R.id.today_date, BloodSugarDetailActivity.class);
        ListView list = detail.findViewById(R.id.list_view);
        // The adapter holds one entry more than the nine stored readings; the newest reading is
        // expected at position 1.
        assertTrue(runUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1 + 9));
        PelberioEntity newest = (PelberioEntity) list.getAdapter().getItem(1);
        assertEquals(10.9f, newest.getBloodSugar(), 0.001f);
        assertEquals(now - 1, newest.getCreateTime());
    }

    @Test
    public void theLandscapeChartShowsTwoDaysOneDayOrThePeriod() {
        LandscapeActivity landscape = openFromTheChart(R.id.time_48, LandscapeActivity.class);
        LineChart chart = landscape.findViewById(R.id.line_chart);
        assertEquals("48小时血糖数据", text(landscape, "tvTitleName"));
        // All nine readings fall within 48 hours of now. The data set keeps the label 48小时
        // whichever span is chosen.
        assertTrue(runUntil(() -> points(chart, "48小时") == 9));
        landscape.findViewById(R.id.time_24).performClick();
        // Only today's six readings are expected in this span.
        assertTrue(runUntil(() -> points(chart, "48小时") == 6)); // today's six
        assertEquals("24小时血糖数据", text(landscape, "tvTitleName"));
        landscape.findViewById(R.id.time_all).performClick();
        // The whole-period control covers the wear period from yesterday, so all nine readings
        // come back.
        assertTrue(runUntil(() -> points(chart, "48小时") == 9));
    }

    @Test
    public void theSharePreviewShowsTheUserTheChartAndTimeInRange() {
        ChartShapePreviewActivity preview = openFromTheChart(R.id.imgShape, ChartShapePreviewActivity.class);
        assertEquals("小明", text(preview, "tvUser"));
        // The date shown is today's, formatted from the current time in milliseconds.
        assertEquals(DateUtil.formatDotDate(System.currentTimeMillis()), text(preview, "tvTime"));
        CombinedChart chart = preview.findViewById(R.id.chart);
        // The line set labelled 今天 holds only today's six readings, not yesterday's three.
        assertTrue(runUntil(() -> chart.getData() != null && chart.getData().getLineData().getDataSetByLabel("今天", false).getEntryCount() == 6));
    }

    @Test
    public void theDaysAnalysisShowsItsReadingsAndMeals() {
        // A day of the wear period without readings yet (tomorrow): the empty state.
        Intent tomorrow = new Intent(RuntimeEnvironment.getApplication(), DataAnalyzeMessageActivity.class)
                .putExtra("type", 1).putExtra("time", (now + 24 * 3600) * 1000L).putExtra("periodId", SessionCache.getPeriodId());
        // The time extra is in milliseconds: now + 24 * 3600 seconds is the same time tomorrow, a
        // day with no readings stored.
        DataAnalyzeMessageActivity empty = Robolectric.buildActivity(DataAnalyzeMessageActivity.class, tomorrow).setup().get();
        assertTrue(runUntil(() -> "暂无数据".equals(text(empty, "error_view_text"))));
        // A worn sensor's readings since the day before the meal's day, the meal 2.5 hours ago.
        long meal = now - 9000;
        // Start of the meal's day, in milliseconds.
        long day = DateUtil.getStartOfDay(meal * 1000L);
        // day - 1 is the last millisecond of the previous day, so its start of day is the day
        // before the meal's day; the readings run from 60 s after that start until now.
        HomeTestSupport.storeReadings(DateUtil.getStartOfDay(day - 1) / 1000 + 60, now);
        FoodEntity lunch = new FoodEntity();
        lunch.setUserId(SessionCache.getUserId());
        lunch.setPeriodId(SessionCache.getPeriodId());
        // The assertion at the end expects type 2 to appear under the 中餐 heading.
        lunch.setType(2);
        lunch.setContent("米饭和青菜");
        lunch.setTime(meal);
        FoodDao.save(RuntimeEnvironment.getApplication(), lunch);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DataAnalyzeMessageActivity.class)
                .putExtra("type", 1).putExtra("time", meal * 1000L).putExtra("periodId", SessionCache.getPeriodId());
        DataAnalyzeMessageActivity analysis = Robolectric.buildActivity(DataAnalyzeMessageActivity.class, intent).setup().get();
        RecyclerView cards = analysis.findViewById(R.id.recyclerView);
        // The day's trend, its ranges, the meals' header and the meal.
        assertTrue(runUntil(() -> cards.getAdapter().getItemCount() == 4));
        assertEquals(DateUtil.formatMonthDay(day) + "动态血糖数据分析", text(analysis, "tvTime"));
        // The meal card is the fourth item; scrolling there lets the list bind it, and the next
        // line then waits until its food name view can be found.
        cards.scrollToPosition(3);
        assertTrue(runUntil(() -> text(analysis, "tvFoodName") != null));
        assertEquals("每日数据分析", text(analysis, "title_title"));
        assertEquals("米饭和青菜", text(analysis, "tvFoodName"));
        assertEquals("中餐数据分析", text(analysis, "tvFoodType"));
    }
}
