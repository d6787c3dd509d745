/*
 * Checks the older version's year calendar: stepping one year on and picking a month closes the
 * year view and moves the backlog tab's calendar to that month. OldVersionSupport prepares the
 * old-version environment before each test and ends it after. The tab screen is paused and stopped
 * while the year view is in front, then restarted and resumed, and the chosen month is expected to
 * show once it resumes.
 */
package cn.com.pelberio.backlog.activity;

import static cn.com.pelberio.AppTestSupport.runUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import cn.com.pelberio.AppTestSupport;
import cn.com.pelberio.R;
import cn.com.pelberio.main.OldVersionSupport;
import cn.com.pelberio.main.activity.TabActivity;

@RunWith(RobolectricTestRunner.class)
public class CalendarYearActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        OldVersionSupport.start();
    }

    @After
    public void tearDown() {
        OldVersionSupport.finish();
    }

    @Test
    public void theChosenMonthOfTheShownYearOpensOnTheBacklog() throws Exception {
        OldVersionSupport.signedIn("13900139801");
        // tabIndex 1 selects the backlog tab, whose calendarView holds the title checked at the
        // end.
        ActivityController<TabActivity> tabs = Robolectric.buildActivity(TabActivity.class,
                new Intent(app, TabActivity.class).putExtra("tabIndex", 1)).setup();
        AppTestSupport.settle();
        CalendarYearActivity year = OldVersionSupport.open(CalendarYearActivity.class, new Intent(app, CalendarYearActivity.class).putExtra("year", "2026"));
        // Pausing and stopping the tabs mirrors their being in the background behind the year
        // screen.
        tabs.pause().stop();

        year.findViewById(R.id.nextYearImageView).performClick();
        assertEquals("2027年", ((TextView) year.findViewById(R.id.yearCalendarTitleTextView)).getText().toString());
        GridView months = year.findViewById(R.id.yearCalendarGridView);
        // Position 2 is the third cell. With the year moved one step on, the expected title is the
        // third month of that year. The id argument repeats the position.
        months.performItemClick(months.getChildAt(2), 2, 2);
        assertTrue(year.isFinishing());

        tabs.restart().resume();
        ViewGroup calendar = tabs.get().findViewById(R.id.calendarView);
        // The calendar's first child holds the year-and-month title. It updates after resume, so
        // it is awaited.
        assertTrue(runUntil(() -> "2027年3月".equals(((TextView) calendar.getChildAt(0)).getText().toString())));
    }
}
