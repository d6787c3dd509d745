/*
 * Shows a calendar grid inside a dialog layout, as a month or as a single week, with arrows that
 * step the year or the month, and takes its data from a CalendarManager passed to init.
 * populateLayout is the main render path: it fills the weekday labels once, splits the manager's
 * header text into year and month labels, and lays out one row per week, reusing removed row views
 * from a queue. Tapping an enabled day asks the manager to select it, then redraws and notifies
 * the OnDateSelect listener. The arrow handler parses the cached year, month and day strings, fits
 * the day to the target month's length and replaces the manager with a new MONTH-state one
 * covering that month.
 */
package cn.com.pelberio.core.widget.calendar;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.widget.calendar.manager.CalendarManager;
import cn.com.pelberio.core.widget.calendar.manager.Day;
import cn.com.pelberio.core.widget.calendar.manager.Formatter;
import cn.com.pelberio.core.widget.calendar.manager.Month;
import cn.com.pelberio.core.widget.calendar.manager.Week;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

/**
 * Serves as the click listener for the four navigation arrows; each day cell gets its own
 * anonymous listener in populateWeekLayout.
 */
public class CalendarDialogView extends LinearLayout implements View.OnClickListener {

    /**
     * Null until init receives a manager; populateLayout does nothing while it is null, and the
     * arrow handler replaces it with a new instance.
     */
    @Nullable
    private CalendarManager mManager;

    /**
     * Set once populateDays has written the weekday labels, so later renders skip that work.
     */
    private boolean initialized;

    @Nullable
    private OnDateSelect mListener;

    @NonNull
    private LinearLayout mWeeksView;

    @NonNull
    private LinearLayout mHeader;

    @NonNull
    private TextView mSelectionText;

    /**
     * Used to inflate week rows in getView; the constructor inflates the main layout through a
     * separate call.
     */
    @NonNull
    private final LayoutInflater mInflater;

    /**
     * First-in, first-out pool of week rows taken out of mWeeksView, so a layout that needs fewer
     * rows and a later one that needs more can share rows instead of inflating new ones.
     */
    private class RecycleBin {

        private final Queue<View> mViews = new LinkedList<>();

        @Nullable
        public View recycleView() {
            // Returns null when the queue is empty, which tells getView to inflate a new row.
            return mViews.poll();
        }

        public void addView(@NonNull final View view) {
            mViews.add(view);
        }
    }

    @NonNull
    private final RecycleBin mRecycleBin = new RecycleBin();

    @NonNull
    private TextView curYearTextView;

    @NonNull
    private TextView curMonthTextView;

    @NonNull
    private ImageView preYear;

    @NonNull
    private ImageView nextYear;

    @NonNull
    private ImageView preMonth;

    @NonNull
    private ImageView nextMonth;

    /**
     * ISO text of the selected day from LocalDate.toString, for example 2024-01-31; onClick takes
     * the part after the last hyphen, which gives 31.
     */
    private String selectedDay;

    /**
     * Year and month label texts are cached by populateLayout and parsed by onClick, so onClick
     * relies on populateLayout having run with a manager.
     */
    private String curYearText;

    private String curMonthText;




    /**
     * The interface to listen to the date is selected.
     */
    public interface OnDateSelect {

        /**
         * The method is called when a date is selected.
         *
         * @param date The selected date.
         */
        void onDateSelected(LocalDate date);
    }

    /**
     * Inflates the dialog layout directly into this view and stacks its children vertically; the
     * other two constructors end up here, with R.attr.calendarViewStyle as the default style.
     */
    public CalendarDialogView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mInflater = LayoutInflater.from(context);
        inflate(context, R.layout.layout_advice_date_picker_dialog, this);
        setOrientation(VERTICAL);
    }

    public CalendarDialogView(Context context) {
        this(context, null);
    }

    public CalendarDialogView(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.calendarViewStyle);
    }

    /**
     * Initialize the view.
     *
     * @param manager The calendar manager.
     */
    public void init(@NonNull final CalendarManager manager) {
        // A null manager is ignored, so any earlier manager and layout stay as they were.
        if (manager != null) {
            mManager = manager;
            populateLayout();
            if (mListener != null) {
                // The listener gets the manager's current selection right away, before any tap.
                mListener.onDateSelected(mManager.getSelectedDay());
            }
        }
    }

    /**
     * Gets the calendar manager.
     *
     * @return The calendar manager
     */
    @Nullable
    public CalendarManager getManager() {
        return mManager;
    }

    /**
     * Get the state of the calendar view.
     *
     * @return The state
     */
    @Nullable
    public CalendarManager.State getState() {
        // Null while no manager has been set.
        return mManager != null ? mManager.getState() : null;
    }

    /**
     * Set the interface to listen to the date is selected.
     *
     * @param listener The {@link OnDateSelect}
     */
    public void setListener(@Nullable final OnDateSelect listener) {
        mListener = listener;
    }

    /**
     * Set the header layout.
     *
     * @param text The title of the dialog.
     */
    public void setTitle(@Nullable final String text) {
        // StringUtils.isEmpty treats null and the empty string alike, so both show the header row
        // instead of the title text.
        if (StringUtils.isEmpty(text)) {
            mHeader.setVisibility(VISIBLE);
            mSelectionText.setVisibility(GONE);
        } else {
            mHeader.setVisibility(GONE);
            mSelectionText.setVisibility(VISIBLE);
            mSelectionText.setText(text);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        curYearTextView = (TextView) findViewById(R.id.curYearTextView);
        preYear = (ImageView) findViewById(R.id.preYear);
        nextYear = (ImageView) findViewById(R.id.nextYear);

        curMonthTextView = (TextView) findViewById(R.id.curMonthTextView);
        preMonth = (ImageView) findViewById(R.id.preMonth);
        nextMonth = (ImageView) findViewById(R.id.nextMonth);

        mWeeksView = (LinearLayout) findViewById(R.id.calendarDialogWeekLinearLayout);

        // All four arrows go to onClick, which tells them apart by view id.
        preYear.setOnClickListener(this);
        nextYear.setOnClickListener(this);
        preMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        // Draws nothing unless a manager is already set, because populateLayout checks for one.
        populateLayout();
    }

    private void populateDays() {
        // The labels are written only once; without a manager the flag stays false, so a later
        // call tries again.
        if (!initialized) {
            final CalendarManager manager = getManager();
            if (manager != null) {
                final Formatter formatter = manager.getFormatter();
                final LinearLayout daysLayout = (LinearLayout) findViewById(R.id.calendarDayLinearLayout);
                // Starts from Monday of the current week, so the seven labels run from Monday to
                // Sunday.
                LocalDate date = LocalDate.now().withDayOfWeek(DateTimeConstants.MONDAY);
                for (int i = 0; i < 7; ++i) {
                    // Expects calendarDayLinearLayout to have at least seven TextView children.
                    final TextView textView = (TextView) daysLayout.getChildAt(i);
                    String _dayOfWeek = formatter.getDayName(date);
                    // Each recognised full day name is cut to its last character; a name that
                    // matches none of the seven leaves the label's text unchanged.
                    if(_dayOfWeek.equals("周一")){
                        textView.setText("一");
                    }else if(_dayOfWeek.equals("周二")){
                        textView.setText("二");
                    }else if(_dayOfWeek.equals("周三")){
                        textView.setText("三");
                    }else if(_dayOfWeek.equals("周四")){
                        textView.setText("四");
                    }else if(_dayOfWeek.equals("周五")){
                        textView.setText("五");
                    }else if(_dayOfWeek.equals("周六")){
                        textView.setText("六");
                    }else if(_dayOfWeek.equals("周日")){
                        textView.setText("日");
                    }
                    date = date.plusDays(1);
                }
                initialized = true;
            }
        }
    }

    /**
     * Populate the layout according to the state.
     */
    @SuppressLint("SimpleDateFormat")
    public void populateLayout() {
        if (mManager != null) {
            populateDays();
            String headerText = mManager.getHeaderText();
            selectedDay = mManager.getSelectedDay().toString();
            // The first five characters become the year label and the rest the month label; for a
            // header such as 2024年3月 this gives 2024年 and 3月, which onClick parses as 2024 and 3.
            curYearText = headerText.substring(0,5);           // 获取年份
            curMonthText = headerText.substring(5);             // 获取月份
            curYearTextView.setText(curYearText);
            curMonthTextView.setText(curMonthText);
            // In MONTH state getUnits is treated as a Month; in any other state it is treated as a
            // Week.
            if (mManager.getState() == CalendarManager.State.MONTH) {
                populateMonthLayout((Month) mManager.getUnits());
            } else {
                populateWeekLayout((Week) mManager.getUnits());
            }
        }
    }

    private void populateMonthLayout(final Month month) {
        final List<Week> weeks = month.getWeeks();
        final int cnt = weeks.size();
        int i;
        // Rows are reused or added by index, so row i always shows week i.
        for (i = 0; i < cnt; ++i) {
            final CalendarWeekView weekView = getWeekView(i);
            populateWeekLayout(weeks.get(i), weekView);
        }
        final int childCnt = mWeeksView.getChildCount();
        // Extra rows from a longer month are removed from the end backwards, so each removal takes
        // the current last child; going from six weeks to five caches row 5 only.
        if (cnt < childCnt) {
            for (i = childCnt - 1; i >= cnt; --i) {
                cacheView(i);
            }
        }
    }

    private void populateWeekLayout(final Week week) {
        // Week state uses only the first row and moves every other row into the recycle bin.
        final CalendarWeekView weekView = getWeekView(0);
        populateWeekLayout(week, weekView);
        final int cnt = mWeeksView.getChildCount();
        if (cnt > 1) {
            for (int i = cnt - 1; i > 0; --i) {
                cacheView(i);
            }
        }
    }

    private void populateWeekLayout(@NonNull final Week week,
                                    @NonNull final CalendarWeekView weekView) {
        final List<Day> days = week.getDays();
        // Expects both the week and the row to have seven entries, one for each weekday column.
        for (int i = 0; i < 7; ++i) {
            final Day day = days.get(i);
            final CalendarDayView dayView = (CalendarDayView) weekView.getChildAt(i);
            dayView.setText(day.getText());
            // The selected, current and enabled flags are set again on every render because rows
            // are reused and may still hold state from an earlier week.
            dayView.setSelected(day.isSelected());
            dayView.setCurrent(day.isCurrent());
            final boolean enables = day.isEnabled();
            dayView.setEnabled(enables);
            if (enables) {
                // The listener captures this Day, so a reused row gets a new listener on each
                // render.
                dayView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        final LocalDate date = day.getDate();
                        // Redrawing and notifying happen only when the manager accepts the
                        // selection.
                        if (mManager.selectDay(date)) {
                            populateLayout();
                            if (mListener != null) {
                                mListener.onDateSelected(date);
                            }
                        }
                    }
                });
            } else {
                // Clearing the listener keeps a reused cell from holding the click handler of an
                // earlier enabled day.
                dayView.setOnClickListener(null);
            }
        }
    }

    @NonNull
    public LinearLayout getWeeksView() {
        return mWeeksView;
    }

    @NonNull
    private CalendarWeekView getWeekView(final int index) {
        // Adds rows until index is in range; for index 3 with two rows present, two rows are added
        // and then row 3 is returned.
        final int cnt = mWeeksView.getChildCount();
        if (cnt < index + 1) {
            for (int i = cnt; i < index + 1; ++i) {
                final View view = getView();
                mWeeksView.addView(view);
            }
        }
        // The cast expects every row in mWeeksView to be a CalendarWeekView.
        return (CalendarWeekView) mWeeksView.getChildAt(index);
    }

    private View getView() {
        View view = mRecycleBin.recycleView();
        if (view == null) {
            // Passing this with false only supplies layout params and leaves the row unattached;
            // getWeekView adds it to mWeeksView.
            view = mInflater.inflate(R.layout.layout_calendar_week, this, false);
        } else {
            // Visibility is reset so a pooled row is shown even if it was hidden before it was
            // cached.
            view.setVisibility(VISIBLE);
        }
        return view;
    }

    private void cacheView(final int index) {
        final View view = mWeeksView.getChildAt(index);
        // An index with no child is ignored.
        if (view != null) {
            mWeeksView.removeViewAt(index);
            mRecycleBin.addView(view);
        }
    }

    /**
     * Gregorian rule: every fourth year, except century years not divisible by 400 (1900, 2100).
     */
    private static boolean isLeapYear(int year) {
        // For 2024: 2024 % 4 is 0 and 2024 % 100 is 24, so the result is true.
        return (year % 4) == 0 && ((year % 100) != 0 || (year % 400) == 0);
    }

    /**
     * Get the selected date.
     *
     * @return The selected date.
     */
    public LocalDate getSelectedDate() {
        // Reads straight from the manager, so init must have run first.
        return mManager.getSelectedDay();
    }

    @Override
    public void onClick(View v) {


        // Year, month and day come from the cached label and selection strings, not from the
        // manager; labels 2024年 and 3月 with selection 2024-03-31 give 2024, 3 and 31.
        int year = Integer.parseInt(curYearText.substring(0,4));
        int month = Integer.parseInt(curMonthText.substring(0,curMonthText.length()-1));
        int day = Integer.parseInt(selectedDay.substring(selectedDay.lastIndexOf("-") + 1));
        // Length of the target month, used as the last day of the new manager's date range.
        int days = 0;

        switch (v.getId()) {

            case R.id.preYear:
                // The year cannot go below 1.
                if (year > 1) {
                    --year;
                    curYearTextView.setText(String.valueOf(year) + "年");
                    switch (month) {
                        // Only February fits the day here, because a year step leaves every other
                        // month's length unchanged.
                        case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                            days = 31;
                            break;
                        // In a non-leap year February cuts the day to 28; 29 February 2024 stepped
                        // back to 2023 becomes 28 February.
                        case 2:
                            if (isLeapYear(year)) {
                                days = 29;
                            } else {
                                days = 28;
                                if (day > 28) {
                                    day = 28;
                                }
                            }
                            break;
                        case 4: case 6: case 9: case 11:
                            days = 30;
                            break;
                    }

                    // The assignment below is what populateLayout reads, and the new manager
                    // always starts in MONTH state with a range from day 1 to days.
                    mManager = new CalendarManager(new LocalDate(year, month, day), CalendarManager.State.MONTH, new LocalDate(year, month, 1), new LocalDate(year, month, days));

                    // Redraws from the new manager, which also refreshes selectedDay and the label
                    // strings that the next click parses.
                    populateLayout();

                }

                break;
            case R.id.nextYear:
                // Stepping forward stops at year 9999.
                if (year < 9999) {
                    ++year;
                    curYearTextView.setText(String.valueOf(year) + "年");
                    switch (month) {
                        case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                            days = 31;
                            break;
                        case 2:
                            // The same fit going forward: 29 February 2028 stepped to 2029 becomes
                            // 28 February.
                            if (isLeapYear(year)) {
                                days = 29;
                            } else {
                                days = 28;
                                if (day > 28) {
                                    day = 28;
                                }
                            }
                            break;
                        case 4: case 6: case 9: case 11:
                            days = 30;
                            break;
                    }

                    mManager = new CalendarManager(new LocalDate(year, month, day), CalendarManager.State.MONTH, new LocalDate(year, month, 1), new LocalDate(year, month, days));

                    populateLayout();
                }
                break;
            case R.id.preMonth:
                // Month steps stay within the current year, so January does not move to December
                // of the year before.
                if (month > 1) {
                    --month;
                    // Here every shorter month fits the day, since the month being left may be
                    // longer; 31 March 2023 stepped back gives 28 February, and 31 May gives 30
                    // April.
                    switch (month) {
                        case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                            days = 31;
                            break;
                        case 2:
                            if (isLeapYear(year)) {
                                days = 29;
                                if (day > 29) {
                                    day = 29;
                                }
                            } else {
                                days = 28;
                                if (day > 28) {
                                    day = 28;
                                }
                            }
                            break;
                        case 4: case 6: case 9: case 11:
                            days = 30;
                            if (day > 30) {
                                day = 30;
                            }
                            break;
                    }
                    curYearTextView.setText(String.valueOf(month) + "月");
                    // For 31 March 2023 stepped back, this builds a manager that selects 28
                    // February 2023 within 1 to 28 February.
                    mManager = new CalendarManager(new LocalDate(year, month, day), CalendarManager.State.MONTH, new LocalDate(year, month, 1), new LocalDate(year, month, days));
                    populateLayout();
                }

                break;
            case R.id.nextMonth:
                // Stepping forward stops at December, again without changing the year.
                if (month < 12) {
                    ++month;
                    // From 31 January 2024 forward, the leap-year check gives February 29 days and
                    // fits the day to 29.
                    switch (month) {
                        case 1: case 3: case 5: case 7: case 8: case 10: case 12:
                            days = 31;
                            break;
                        case 2:
                            if (isLeapYear(year)) {
                                days = 29;
                                if (day > 29) {
                                    day = 29;
                                }
                            } else {
                                days = 28;
                                if (day > 28) {
                                    day = 28;
                                }
                            }
                            break;
                        case 4: case 6: case 9: case 11:
                            days = 30;
                            if (day > 30) {
                                day = 30;
                            }
                            break;
                    }
                    curYearTextView.setText(String.valueOf(month) + "月");
                    mManager = new CalendarManager(new LocalDate(year, month, day), CalendarManager.State.MONTH, new LocalDate(year, month, 1), new LocalDate(year, month, days));
                    populateLayout();
                }
                break;
        }

    }
}
