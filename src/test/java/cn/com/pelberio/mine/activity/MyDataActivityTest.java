/*
 * Checks the data screens of the mine tab against the backend that each setup starts. A helper
 * signs a user up, binds a package code, and posts readings, medicines, pressure and sport through
 * the older form endpoints. It then signs in on the app side and adds a meal and a report through
 * the signed API. One test walks the plan's detail tabs and the spreadsheet export; the other
 * reads the statistics tab. Both rely on the plan starting today, so every expected date is built
 * from today.
 */
package cn.com.pelberio.mine.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static cn.com.pelberio.mine.MineSupport.post;
import static cn.com.pelberio.mine.MineSupport.rows;
import static cn.com.pelberio.mine.MineSupport.tap;
import static cn.com.pelberio.mine.MineSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;

import app.net.ApiClient;
import app.net.SignedRequest;
import app.ui.base.CommonParams;
import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.mine.MineSupport;
import cn.com.pelberio.mine.util.ShowImageActivity;
import jxl.Sheet;
import jxl.Workbook;

@RunWith(RobolectricTestRunner.class)
public class MyDataActivityTest {
    /**
     * Today in yyyy-MM-dd form, as LocalDate.toString gives it; the list rows and the statistics
     * start date both use this form.
     */
    private String today;
    private BackendServer backend;
    /**
     * The signed-up user's id, set by userWithEntries.
     */
    private int userId;

    @Before
    public void setUp() throws Exception {
        backend = OldVersionSupport.start();
        // The day of the phone's time zone, which the process start sets.
        today = LocalDate.now().toString();
    }

    /**
     * A signed-in user with a package's ID code, and entries of each kind sent as the older
     * homepage's add screens (and the newer diet and report screens) send them.
     */
    private void userWithEntries(String phone, String idCode) throws Exception {
        userId = OldVersionSupport.signedIn(phone);
        post("api/ValidateID", "userId", userId, "code", idCode);
        // One dynamic (type 0) upload carries two readings. The comma-separated times and glucose
        // values pair by position, so 08:00 goes with 6.2 and 08:05 with 7.4.
        post("api/AddBloodSugarInfo", "userId", userId, "needleSN", "123456789", "time", today + " 08:00:00," + today + " 08:05:00",
                "mode", "无", "glucose", "6.2,7.4", "type", "0");
        // The type 1 entries are finger readings: one fasting and one after a meal. They feed the
        // before-meal and after-meal shares in the statistics test.
        post("api/AddBloodSugarInfo", "userId", userId, "needleSN", "111111", "time", today + " 07:10", "mode", "空腹", "glucose", "5.6", "type", "1");
        post("api/AddBloodSugarInfo", "userId", userId, "needleSN", "111111", "time", today + " 09:30", "mode", "餐后", "glucose", "8.9", "type", "1");
        post("api/RecordUserMedicinesInfo", "userId", userId, "mediName", "二甲双胍", "mediDose", "0.5g", "time", today + " 08:30", "type", "口服药");
        post("api/RecordUserMedicinesInfo", "userId", userId, "mediName", "门冬胰岛素", "mediDose", "8单位", "time", today + " 11:40", "type", "胰岛素");
        post("api/AddBloodPressure", "userId", userId, "pressureValue", "125/82", "time", today + " 10:00");
        post("api/AddUserSportInfo", "userId", userId, "sportName", "快走", "sportId", "4", "duration", "30分钟",
                "startTime", today + " 16:00", "burnCalo", "150.00卡");
        // The two requests below carry no userId field, so the user comes from this app-side
        // sign-in, which must come first.
        AppTestSupport.signIn(backend, phone);
        CommonParams food = new SignedRequest();
        food.put("type", "1");
        food.put("content", "燕麦牛奶粥");
        // Seconds since the epoch, so the row shows today's date and a time of day that the test
        // can only match loosely.
        food.put("diet_time", String.valueOf(System.currentTimeMillis() / 1000));
        ApiClient.getApi().addFoodRecord(food.getParams()).blockingFirst();
        CommonParams report = new SignedRequest();
        // A picture the test backend serves itself; the report row's click must pass this exact
        // address on.
        report.put("pics", backend.url() + "static/banner-1.png");
        ApiClient.getApi().addMedicalReport(report.getParams()).blockingFirst();
    }

    @Test
    public void theDetailListsThePlansEntriesOfEachKindAndExportsThem() throws Exception {
        userWithEntries("13900131101", "PB2026101");
        MyDataActivity myData = (MyDataActivity) MineSupport.openFromMineTab(R.id.myDataRelativeLayout);
        ListView plans = myData.findViewById(R.id.mydata_ListView);
        // The row is tapped before its text is read. Each plan gives one line with its name, its
        // start day and its 14th day, which is today plus 13.
        MineSupport.clickRow(plans, 0);
        assertEquals(Arrays.asList("14天控糖计划 " + today + " -- " + LocalDate.now().plusDays(13)), rows(plans));

        // next returns the screen the tap started, here the plan's detail.
        MyDataDetailActivity detail = (MyDataDetailActivity) OldVersionSupport.next();
        ListView list = detail.findViewById(R.id.mydata_dynamic_bloodsugar_ListView);
        // Newest first: 08:05 sits above 08:00, and the headline value is the latest reading, 7.4.
        shows(list, today + " 08:05 7.4mmol/L", today + " 08:00 6.2mmol/L");
        assertEquals("7.4", text(detail, R.id.mydata_dynamic_bloodsugar_TextView));
        detail.findViewById(R.id.mydata_export_RalativeLayout).performClick();
        // Each export writes a new sheet into the export folder, so newestExport picks the latest
        // one with this prefix.
        Sheet sheet = Workbook.getWorkbook(newestExport("dynamic")).getSheet(0);
        // Column 2 of row 1 holds the newest reading. Three rows means the two readings plus one
        // further row.
        assertEquals("7.4", sheet.getCell(2, 1).getContents());
        assertEquals(3, sheet.getRows());

        tap(detail, "指尖血糖");
        shows(list, today + " 09:30 8.9mmol/L", today + " 07:10 5.6mmol/L");
        tap(detail, "胰岛素");
        shows(list, today + " 11:40 门冬胰岛素 8单位");
        tap(detail, "用药");
        shows(list, today + " 08:30 二甲双胍 0.5g");
        tap(detail, "血压");
        shows(list, today + " 10:00 125/82");
        tap(detail, "运动");
        // The sport row shows an intensity label and the duration rather than the posted sport
        // name.
        shows(list, today + " 16:00 中度运动    30分钟");
        tap(detail, "饮食");
        // The meal's time of day depends on when the test runs, hence a pattern rather than a
        // fixed row.
        assertTrue(runUntil(() -> rows(list).size() == 1 && rows(list).get(0).matches(today + " 早餐 \\d\\d:\\d\\d 燕麦牛奶粥")));
        tap(detail, "体检报告");
        assertTrue(runUntil(() -> rows(list).size() == 1 && rows(list).get(0).matches(today + " \\d\\d:\\d\\d 查看")));
        // Builds a fresh row view from the adapter and clicks its value field, which is what opens
        // the picture.
        list.getAdapter().getView(0, null, list).findViewById(R.id.mydata_bloodsugar_value_TextView).performClick();
        ShowImageActivity image = (ShowImageActivity) OldVersionSupport.next();
        assertEquals(backend.url() + "static/banner-1.png", image.getIntent().getStringExtra("imageUrl"));
    }

    @Test
    public void theStatisticsCountThePeriodsReadingsByRange() throws Exception {
        userWithEntries("13900131102", "PB2026102");
        MyDataActivity myData = (MyDataActivity) MineSupport.openFromMineTab(R.id.myDataRelativeLayout);
        MineSupport.clickRow(myData.findViewById(R.id.mydata_ListView), 0);
        MyDataDetailActivity detail = (MyDataDetailActivity) OldVersionSupport.next();

        tap(detail, "统计数据");
        // Waits for the count of all four readings, two dynamic and two finger, before reading the
        // other fields.
        assertTrue(runUntil(() -> text(detail, R.id.statisticalCountTextView).equals("4")));
        assertEquals(today, text(detail, R.id.startTimeTextView));
        // Three of the four readings counted normal gives 75.0%, and the remaining one is the
        // single high count.
        assertEquals("75.0%", text(detail, R.id.normalPercentTextView));
        assertEquals("1", text(detail, R.id.highCountTextView));
        // Only one fasting and one after-meal reading exist, so each share rests on a single
        // reading.
        assertEquals("100.0%", text(detail, R.id.beforeNormalPercentTextView));
        assertEquals("100.0%", text(detail, R.id.afterHighPercentTextView));
        // (6.2 + 7.4 + 5.6 + 8.9) / 4 = 7.025, shown with one decimal as 7.0.
        assertEquals("7.0", text(detail, R.id.averageValueTextView));
        assertEquals("8.9", text(detail, R.id.maxValueTextView));
        assertEquals("5.6", text(detail, R.id.minValueTextView));
    }

    /** Waits until the list shows these rows. */
    private static void shows(ListView list, String... expected) {
        // The wait's result is ignored, so if the rows never match, the assertion after it fails
        // and shows both lists.
        runUntil(() -> rows(list).equals(Arrays.asList(expected)));
        assertEquals(Arrays.asList(expected), rows(list));
    }

    /**
     * Lists the export folder's files whose names start with the prefix and fails if there are
     * none. It returns the one modified last.
     */
    private static File newestExport(String prefix) {
        File[] files = new File("./sdcard/Lotanlife/excel").listFiles((dir, name) -> name.startsWith(prefix));
        assertTrue(files != null && files.length > 0);
        return Arrays.stream(files).max((a, b) -> Long.compare(a.lastModified(), b.lastModified())).get();
    }
}
