/*
 * Tests the backlog tab (index 1) of TabActivity. Each test gives the signed-in user to-dos,
 * either through OldVersionSupport.addPlan or by adding JSON records to the backend's "backlog"
 * list. backlogTab then opens the tab and waits for the list adapter. rows reads the time and
 * title of each laid-out row, and dayView finds a calendar day by its number. The tests cover the
 * day's listing, ticking a to-do, returning to today, alarms read through ShadowAlarmManager, the
 * notification an alarm's broadcast posts, and the wifi receiver's log line.
 */
package cn.com.pelberio.main.fragment;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLog;

import backend.BackendServer;
import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.backlog.activity.StockDetailActivity;
import cn.com.pelberio.core.widget.calendar.CalendarDayView;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;
import cn.com.pelberio.main.receiver.BacklogNotificationReceiver;

@RunWith(RobolectricTestRunner.class)
public class BacklogFragmentTest {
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

    /** TabActivity opened on its backlog tab, once the day's list has loaded. */
    private TabActivity backlogTab() {
        TabActivity tabs = OldVersionSupport.open(TabActivity.class, new Intent(app, TabActivity.class).putExtra("tabIndex", 1));
        // A non-null adapter marks the day's list as loaded.
        assertTrue(runUntil(() -> list(tabs).getAdapter() != null));
        return tabs;
    }

    private static ListView list(TabActivity tabs) {
        return (ListView) tabs.findViewById(R.id.backlogDetailListView);
    }

    /**
     * Only rows currently laid out (getChildCount) are read, not the adapter's full count. Each
     * entry is the row's time, a space, then its title.
     */
    private static List<String> rows(TabActivity tabs) {
        List<String> rows = new ArrayList<>();
        ListView list = list(tabs);
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.backlogTimeTextView)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.backlogContentTextView)).getText());
        }
        return rows;
    }

    @Test
    public void theDaysToDosOfThePlanAreListedAndItsDaysGoToTheStockDetail() throws Exception {
        // The value signedIn returns is the user that addPlan adds the plan to.
        OldVersionSupport.addPlan(OldVersionSupport.signedIn("13900139701"));

        TabActivity tabs = backlogTab();

        // The plan's seven to-dos for today, in time order.
        assertEquals(List.of("07:00 空腹血糖", "07:30 早餐", "09:30 早餐后2小时血糖", "11:30 午餐", "16:00 运动30分钟",
                "17:30 晚餐", "21:30 睡前血糖"), rows(tabs));
        tabs.findViewById(R.id.backlogRoundRectImageView).performClick();
        Intent stock = shadowOf(app).getNextStartedActivity();
        assertEquals(StockDetailActivity.class.getName(), stock.getComponent().getClassName());
        // The stock screen receives a "dates" array whose first entry is today in ISO form.
        assertEquals(LocalDate.now().toString(), stock.getStringArrayExtra("dates")[0]);
        StockDetailActivity stockDetail = OldVersionSupport.open(StockDetailActivity.class, stock);
        // The expected count is the plan's days from today onward, capped at 14, that still fall
        // in this month. For example, day 25 of a 31-day month gives min(14, 31 - 25 + 1) = 7, and
        // day 3 gives min(14, 29) = 14.
        int planDaysThisMonth = Math.min(14, LocalDate.now().dayOfMonth().getMaximumValue() - LocalDate.now().getDayOfMonth() + 1);
        assertEquals(planDaysThisMonth, ((ListView) stockDetail.findViewById(R.id.stcokDetailListView)).getAdapter().getCount());
    }

    @Test
    public void aToDoMarkedDoneLeavesTheList() throws Exception {
        OldVersionSupport.signedIn("13900139702");
        JsonObject user = backend.oldApi.userByPhone("13900139702");
        for (String[] item : new String[][]{{"23:58", "睡前服药"}, {"23:59", "睡前血糖"}}) {
            // Each record carries the fields the tab reads: an id from nextId, today's date, a
            // time, a title, and false recommend and done flags.
            JsonObject todo = new JsonObject();
            todo.addProperty("id", backend.oldApi.nextId());
            todo.addProperty("date", LocalDate.now().toString());
            todo.addProperty("time", item[0]);
            todo.addProperty("title", item[1]);
            todo.addProperty("recommend", false);
            todo.addProperty("done", false);
            backend.oldApi.records(user, "backlog").add(todo);
        }
        TabActivity tabs = backlogTab();
        List<String> before = rows(tabs);
        int next = -1;
        for (int i = 0; i < list(tabs).getChildCount(); i++) {
            // next becomes the index of the first row whose checkbox is enabled; the next < 0
            // guard stops later enabled rows from replacing it. If no box is enabled, next stays
            // -1 and before.get fails.
            next = list(tabs).getChildAt(i).findViewById(R.id.backlogDetailCheckBox).isEnabled() && next < 0 ? i : next;
        }
        String done = before.get(next);

        ((CheckBox) list(tabs).getChildAt(next).findViewById(R.id.backlogDetailCheckBox)).performClick();

        // The row leaves the list only after the server replies, so the test waits for one row
        // fewer.
        assertTrue(runUntil(() -> rows(tabs).size() == before.size() - 1));
        assertFalse(rows(tabs).contains(done));
        // A row string ends with its title, so endsWith finds the server record; that record must
        // now have done set to true.
        assertTrue(backend.oldApi.records(user, "backlog").stream()
                .anyMatch(t -> done.endsWith(t.get("title").getAsString()) && t.get("done").getAsBoolean()));
    }

    @Test
    public void backToTodayAfterAnotherDayLetsTodaysNextToDoBeTicked() throws Exception {
        OldVersionSupport.signedIn("13900139704");
        JsonObject todo = new JsonObject();
        todo.addProperty("id", backend.oldApi.nextId());
        todo.addProperty("date", LocalDate.now().toString());
        todo.addProperty("time", "23:59");
        todo.addProperty("title", "睡前血糖");
        todo.addProperty("recommend", false);
        todo.addProperty("done", false);
        backend.oldApi.records(backend.oldApi.userByPhone("13900139704"), "backlog").add(todo);
        TabActivity tabs = backlogTab();
        // The other day is yesterday's number, or 2 on the first of the month, so it is always a
        // different day in the same calendar. For example, the 1st gives "2" and the 15th gives
        // "14".
        String other = String.valueOf(LocalDate.now().getDayOfMonth() == 1 ? 2 : LocalDate.now().getDayOfMonth() - 1);
        dayView(tabs.findViewById(R.id.calendarView), other).performClick();
        AppTestSupport.settle();

        tabs.findViewById(R.id.backTodayImageView).performClick();

        // After returning to today, the single to-do must be listed again with its checkbox
        // enabled.
        assertTrue(runUntil(() -> list(tabs).getChildCount() == 1
                && list(tabs).getChildAt(0).findViewById(R.id.backlogDetailCheckBox).isEnabled()));
    }

    @Test
    public void todaysToDosGetAlarmsWhoseBroadcastPostsTheNotificationOpeningTheBacklog() throws Exception {
        OldVersionSupport.addPlan(OldVersionSupport.signedIn("13900139703"));
        TabActivity tabs = backlogTab();
        // Alarms are set when today is chosen on the calendar after another day.
        String other = String.valueOf(LocalDate.now().getDayOfMonth() == 1 ? 2 : LocalDate.now().getDayOfMonth() - 1);
        // Selecting another day first is what makes choosing today afterward set the alarms.
        dayView(tabs.findViewById(R.id.calendarView), other).performClick();
        AppTestSupport.settle();
        dayView(tabs.findViewById(R.id.calendarView), String.valueOf(LocalDate.now().getDayOfMonth())).performClick();

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        List<ShadowAlarmManager.ScheduledAlarm> reminders = new ArrayList<>();
        // Each poll rebuilds the list from scratch, hence the clear. Only alarms whose saved
        // intent targets BacklogNotificationReceiver count, and seven are expected, one for each
        // of the plan's to-dos.
        assertTrue(runUntil(() -> {
            reminders.clear();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // Alarms set without a PendingIntent have no saved intent and are skipped.
                Intent intent = alarm.operation == null ? null : shadowOf(alarm.operation).getSavedIntent();
                if (intent != null && intent.getComponent() != null
                        && intent.getComponent().getClassName().equals(BacklogNotificationReceiver.class.getName())) {
                    reminders.add(alarm);
                }
            }
            return reminders.size() == 7;
        }));
        ShadowAlarmManager.ScheduledAlarm first = reminders.get(0);
        // Firing delivers the reminder's broadcast; settling lets the receiver post its
        // notification.
        alarms.fireAlarm(first);
        AppTestSupport.settle();

        Notification shown = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(BacklogNotificationReceiver.NOTIFICATION_ID);
        assertNotNull(shown);
        // The notification's text is the "message" extra carried by the fired alarm's intent.
        assertEquals(shadowOf(first.operation).getSavedIntent().getStringExtra("message"),
                shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Tapping the notification must open TabActivity.
        assertEquals(TabActivity.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    /**
     * Depth-first search returning the first enabled CalendarDayView whose text equals day, or
     * null if none matches. Disabled day views are passed over.
     */
    private static View dayView(View view, String day) {
        if (view instanceof CalendarDayView && view.isEnabled() && day.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = dayView(((ViewGroup) view).getChildAt(i), day);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void theWifiReceiverRunsOnItsBroadcast() {
        // WIFI_STATE_ENABLED is 3 in Android, and the expected log message ends with that number.
        app.sendBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
                .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_ENABLED));
        AppTestSupport.settle();
        assertTrue(ShadowLog.getLogsForTag("pelberio").stream().anyMatch(log -> log.msg.equals("wifiState3")));
    }
}
