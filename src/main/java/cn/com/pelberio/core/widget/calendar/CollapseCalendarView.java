/*
 * Calendar widget with a year-month title, a row of weekday names and the day grid, all filled
 * from a CalendarManager. populateLayout writes the manager's header, builds the weekday names
 * once, and then rebuilds the grid each time, either from every Week of a Month or from a single
 * Week, depending on what getUnits returns. Each enabled day gets a click handler that asks the
 * manager to select it. Only if selectDay returns true does the view rebuild itself and then
 * report the date to the listener. Nothing is drawn until init gets a non-null manager.
 */
package cn.com.pelberio.core.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.core.widget.calendar.manager.CalendarManager;
import cn.com.pelberio.core.widget.calendar.manager.Day;
import cn.com.pelberio.core.widget.calendar.manager.Month;
import cn.com.pelberio.core.widget.calendar.manager.Week;

import java.util.List;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * 类描述：待办页的日历：标题(年月)、星期行和按周排列的日子
 * Shows the manager's month (or week); tapping an enabled day selects it, redraws and tells the
 * listener. Days with entries carry a dot.
 */
public class CollapseCalendarView extends LinearLayout {

    /**
     * Source of the title, weekday names and days; null until init is called with a manager.
     */
    private CalendarManager mManager;
    private OnDateSelect mListener;
    private TextView mTitleView;
    private LinearLayout mDayNamesView;
    private LinearLayout mWeeksView;

    /**
     * The interface to listen to the date is selected.
     */
    public interface OnDateSelect {

        void onDateSelected(LocalDate date);
    }

    public CollapseCalendarView(Context context) {
        this(context, null);
    }

    /**
     * Children are added in a fixed order: title, weekday names, then the weeks container.
     */
    public CollapseCalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTitleView = new TextView(context);
        mTitleView.setGravity(Gravity.CENTER);
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        mTitleView.setPadding(0, padding, 0, padding);
        addView(mTitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mDayNamesView = new LinearLayout(context);
        addView(mDayNamesView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mWeeksView = new LinearLayout(context);
        mWeeksView.setOrientation(VERTICAL);
        addView(mWeeksView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void init(CalendarManager manager) {
        // A null manager is ignored, which keeps any earlier manager and its layout.
        if (manager != null) {
            mManager = manager;
            populateLayout();
        }
    }

    public CalendarManager getManager() {
        return mManager;
    }

    public void setListener(OnDateSelect listener) {
        mListener = listener;
    }

    public void populateLayout() {
        if (mManager == null) {
            return;
        }
        mTitleView.setText(mManager.getHeaderText());
        // Weekday names are built once, on the first populate, and kept after that.
        if (mDayNamesView.getChildCount() == 0) {
            // Starts from Monday of the current week so the names run Monday to Sunday, matching
            // the seven cells of each row.
            LocalDate date = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY);
            for (int i = 0; i < 7; i++) {
                TextView nameView = new TextView(getContext());
                nameView.setGravity(Gravity.CENTER);
                nameView.setTextColor(Color.GRAY);
                // "周一" -> "一"
                nameView.setText(mManager.getFormatter().getDayName(date).substring(1));
                mDayNamesView.addView(nameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
                date = date.plusDays(1);
            }
        }
        // Only Month or Week are handled; any other result leaves the grid empty.
        Object units = mManager.getUnits();
        // The whole grid is rebuilt each time, so no old views or click handlers remain.
        mWeeksView.removeAllViews();
        if (units instanceof Month) {
            for (Week week : ((Month) units).getWeeks()) {
                addWeek(week);
            }
        } else if (units instanceof Week) {
            addWeek((Week) units);
        }
    }

    private void addWeek(Week week) {
        CalendarWeekView weekView = new CalendarWeekView(getContext());
        // Each week must have at least seven days, or get(i) throws.
        List<Day> days = week.getDays();
        for (int i = 0; i < 7; i++) {
            final Day day = days.get(i);
            // The cast relies on CalendarWeekView's code constructor having created seven
            // CalendarDayView children.
            CalendarDayView dayView = (CalendarDayView) weekView.getChildAt(i);
            dayView.setText(day.getText());
            dayView.setSelected(day.isSelected());
            dayView.setCurrent(day.isCurrent());
            dayView.setMarked(day.isMarked());
            // Called after the other setters, so a disabled day ends with its grey text colour.
            dayView.setEnabled(day.isEnabled());
            // Disabled days get no click handler and so can't be selected by touch.
            if (day.isEnabled()) {
                dayView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LocalDate date = day.getDate();
                        // The manager decides whether the day changes the selection; only then is
                        // the grid rebuilt and the listener told.
                        if (mManager.selectDay(date)) {
                            populateLayout();
                            if (mListener != null) {
                                // The listener runs after the rebuild, so it sees the grid already
                                // showing the new selection.
                                mListener.onDateSelected(date);
                            }
                        }
                    }
                });
            }
        }
        mWeeksView.addView(weekView);
    }
}
