/*
 * Tests the home tab of TabActivity. Glucose readings reach the backend through uploadReadings,
 * which fills the DeviceInfoManager of a real BluetoothLeService and runs UploadBloodSugarTask.
 * Blood pressure is posted through HttpUtils. The tests then open the activity and take the
 * HomePageFragment of the current tab. They check the newest reading, the trend icon, the counts
 * and the chart data, then the unread-message line and the screens its views start.
 */
package cn.com.pelberio.main.fragment;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.core.foundation.base.DeviceInfo;
import cn.com.pelberio.core.foundation.base.DeviceInfoManager;
import cn.com.pelberio.core.framework.HttpParameters;
import cn.com.pelberio.core.framework.HttpUtils;
import cn.com.pelberio.homepage.activity.FullScreenChartActivity;
import cn.com.pelberio.homepage.activity.MyDeviceActivity;
import cn.com.pelberio.homepage.utils.BluetoothLeService;
import cn.com.pelberio.homepage.utils.UploadBloodSugarTask;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.mine.activity.MyDataDetailActivity;
import cn.com.pelberio.mine.activity.MyMessageActivity;

@RunWith(RobolectricTestRunner.class)
public class HomePageFragmentTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer backend;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    /** A time before now on the wall clock, as the app's Date and the server read it (not the test's clock). */
    private static Date minutesAgo(int minutes) {
        // Multiplying by a long keeps large minute counts from overflowing int.
        return new Date(new Date().getTime() - minutes * 60_000L);
    }

    /**
     * Uploads sensor readings (glucose, minutes ago) as the Bluetooth service does with its
     * UploadBloodSugarTask, and waits until the server holds them.
     */
    public static void uploadReadings(BackendServer backend, String phone, double... glucoseAndMinutesAgo) {
        BluetoothLeService service = Robolectric.buildService(BluetoothLeService.class).create().get();
        DeviceInfoManager manager = service.getManager();
        // Arguments are read in pairs, (glucose, minutes ago); for example (4.5, 30) is a reading
        // of 4.5 taken 30 minutes ago. An odd count would index past the end.
        for (int i = 0; i < glucoseAndMinutesAgo.length; i += 2) {
            DeviceInfo reading = new DeviceInfo(glucoseAndMinutesAgo[i], minutesAgo((int) glucoseAndMinutesAgo[i + 1]));
            // The current is the glucose times 20, truncated, and the original current is 5 above
            // it. For example, 4.5 gives 90 and 95.
            reading.setCurrent((int) (glucoseAndMinutesAgo[i] * 20));
            reading.setOriginalCurrent((int) (glucoseAndMinutesAgo[i] * 20) + 5);
            manager.add(reading);
        }
        new UploadBloodSugarTask(service, manager, RuntimeEnvironment.getApplication(), manager.getUnuploadBloodSugarNumber()).execute();
        JsonObject user = backend.oldApi.userByPhone(phone);
        // One server record per pair is expected, so six arguments wait for 3 records.
        assertTrue(runUntil(() -> backend.oldApi.records(user, "BloodSugarInfo").size() == glucoseAndMinutesAgo.length / 2));
    }

    /** The class of the activity the app started next (waiting for it). */
    private String nextStarted() {
        // peek leaves the intent queued while waiting; get then removes it, so the next call sees
        // the following start.
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        return shadowOf(app).getNextStartedActivity().getComponent().getClassName();
    }

    private static HomePageFragment homepage(TabActivity tabs) {
        // Valid only while the home tab is the current tab.
        return (HomePageFragment) tabs.getSupportFragmentManager().findFragmentByTag(tabs.fragmentTabHost.getCurrentTabTag());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void itShowsTheNewestReadingItsTrendTheCountsAndTheEntriesOfTheDay() throws Exception {
        int userId = OldVersionSupport.signedIn("13712120101");
        // Three readings: 4.5 at 30 minutes ago, 6.0 at 20 and 9.0 at 10, so 9.0 is the newest.
        uploadReadings(backend, "13712120101", 4.5, 30, 6.0, 20, 9.0, 10);
        HttpParameters pressure = new HttpParameters();
        pressure.add("userId", String.valueOf(userId));
        pressure.add("pressureValue", "130mmHg-85mmHg");
        // The pressure is timed 15 minutes ago, which places it among the readings.
        pressure.add("time", new SimpleDateFormat("yyyy-M-d HH:mm", Locale.US).format(minutesAgo(15)));
        HttpUtils.httpPost("api/AddBloodPressure", pressure);

        TabActivity tabs = OldVersionSupport.open(TabActivity.class);
        View page = homepage(tabs).getView();

        assertTrue(runUntil(() -> "9.0".equals(text(page, R.id.newestBloodSugarTextView))));
        assertEquals(new SimpleDateFormat("MM/dd HH:mm", Locale.US).format(minutesAgo(10)), text(page, R.id.newestBloodSugarTimeTextView));
        ImageView trend = page.findViewById(R.id.trendImageView);
        // The rise from 6.0 to the newest 9.0 must show the sharp-up trend icon.
        assertEquals(R.drawable.homepage_blood_sugar_sharp_up, shadowOf(trend.getDrawable()).getCreatedFromResId());
        assertEquals("3", text(page, R.id.homepageStatisticalCountTextView));
        assertEquals("2", text(page, R.id.homepageNormalCountTextView));
        // Two normal readings out of three gives 2 / 3 = 66.7% at one decimal; 9.0 counts as high
        // and none is low.
        assertEquals("66.7%", text(page, R.id.homepageNormalPercentTextView));
        assertEquals("1", text(page, R.id.homepageHighCountTextView));
        assertEquals("0", text(page, R.id.homepageLowCountTextView));
        assertEquals("9.0", text(page, R.id.homepageMaxValueTextView));
        assertEquals("4.5", text(page, R.id.homepageMinValueTextView));
        CombinedData chart = (CombinedData) ((CombinedChart) page.findViewById(R.id.bloodSugarCombinedChart)).getData();
        // One line entry per reading; the scatter data holds the pressure entry.
        assertEquals(3, chart.getLineData().getDataSetByIndex(0).getEntryCount());
        assertEquals("血压", chart.getScatterData().getDataSetByIndex(0).getLabel());
        assertTrue(text(page, R.id.unreadMsgTextView).startsWith("医生建议："));
    }

    @Test
    public void anOpenedMessageIsReadAndTheNextOneOpensItsOwnScreen() throws Exception {
        OldVersionSupport.signedIn("13712120102");
        TabActivity tabs = OldVersionSupport.open(TabActivity.class);
        View page = homepage(tabs).getView();
        assertTrue(runUntil(() -> text(page, R.id.unreadMsgTextView).startsWith("医生建议：")));

        // The doctor's message opens the advice tab (index 3).
        page.findViewById(R.id.unreadMsgTextView).performClick();

        assertTrue(runUntil(() -> tabs.fragmentTabHost.getCurrentTab() == 3));
        tabs.fragmentTabHost.getTabWidget().getChildAt(0).performClick();
        // Once that message is read, the home page shows the system message next.
        assertTrue(runUntil(() -> text(page, R.id.unreadMsgTextView).startsWith("系统消息：")));
        page.findViewById(R.id.unreadMsgTextView).performClick();
        assertEquals(MyMessageActivity.class.getName(), nextStarted());
    }

    @Test
    public void itOpensTheFullScreenChartOfTheDaysReadingsAndItsOtherScreens() throws Exception {
        OldVersionSupport.signedIn("13712120103");
        // The older reading at minute 11 or 41: after the axis label :09 or :39, before the next (:12, :42).
        int older = 2 + Math.floorMod(java.util.Calendar.getInstance().get(java.util.Calendar.MINUTE) - 13, 30);
        uploadReadings(backend, "13712120103", 5.5, older, 7.0, 1);
        TabActivity tabs = OldVersionSupport.open(TabActivity.class);
        View page = homepage(tabs).getView();

        page.findViewById(R.id.fullScreenImageView).performClick();
        assertTrue(runUntil(() -> shadowOf(app).peekNextStartedActivity() != null));
        // The intent is left queued by the wait, so next() can build the started
        // FullScreenChartActivity from it.
        FullScreenChartActivity full = (FullScreenChartActivity) OldVersionSupport.next();
        assertTrue(runUntil(() -> "7.0".equals(text(full.getWindow().getDecorView(), R.id.fullScreenNewestBloodSugarTextView))));
        CombinedChart fullChart = full.findViewById(R.id.fullScreenBloodSugarCombinedChart);
        // Both readings must be plotted before the mode is switched.
        assertTrue(runUntil(() -> ((CombinedData) fullChart.getData()).getLineData().getDataSetByIndex(0).getEntryCount() == 2));
        AppTestSupport.settle();
        full.findViewById(R.id.infoSuperimpositionRadioButton).performClick();
        // The chart is reloaded after the click, and its data can be null meanwhile, hence the
        // null check.
        assertTrue(runUntil(() -> fullChart.getData() != null
                && ((CombinedData) fullChart.getData()).getLineData().getDataSetByIndex(0).getEntryCount() == 2));
        // One line a day of the last seven: today's, labelled with its date.
        assertEquals(1, ((CombinedData) fullChart.getData()).getLineData().getDataSetCount());
        assertEquals(new SimpleDateFormat("MM/dd", Locale.US).format(new Date()),
                ((CombinedData) fullChart.getData()).getLineData().getDataSetByIndex(0).getLabel());
        // Its line runs at the readings' glucose values.
        assertEquals(5.5f, ((CombinedData) fullChart.getData()).getLineData().getDataSetByIndex(0).getYMin(), 0.01f);
        assertEquals(7.0f, ((CombinedData) fullChart.getData()).getLineData().getDataSetByIndex(0).getYMax(), 0.01f);

        page.findViewById(R.id.historyDataTextView).performClick();
        // Each nextStarted call removes the intent it returns, so the two starts are checked in
        // order.
        assertEquals(MyDataDetailActivity.class.getName(), nextStarted());
        page.findViewById(R.id.deviceAttachmentTextView).performClick();
        assertEquals(MyDeviceActivity.class.getName(), nextStarted());
    }
}
