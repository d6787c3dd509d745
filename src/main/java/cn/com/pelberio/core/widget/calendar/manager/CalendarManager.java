/*
 * Keeps a calendar's selected day, its display mode, an optional inclusive date range and a set of
 * marked days, and turns them into view models. selectDay moves the selection only within the
 * range. Each getUnits call builds a fresh Month of Weeks, or a single Week, of Day objects whose
 * flags come from the state at that moment, so views must rebuild after a selection change.
 * getUnits returns Object, so callers choose the cast from getState. The selected day must be
 * non-null before getUnits or getHeaderText runs.
 */
package cn.com.pelberio.core.widget.calendar.manager;

import org.joda.time.DateTimeConstants;
import org.joda.time.LocalDate;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 类描述：日历数据管理：选中日期、可选范围、显示方式(整月/一周)和有待办的日期
 * Days outside [minDate, maxDate] cannot be selected. Marked dates are "yyyy-MM-dd" texts; a
 * text that does not parse is ignored.
 */
public class CalendarManager {

    public enum State {
        MONTH, WEEK
    }

    private LocalDate mSelected;
    /**
     * Final, so the month or week mode is fixed for the life of the manager.
     */
    private final State mState;
    private final LocalDate mMinDate;
    private final LocalDate mMaxDate;
    /**
     * A set, so duplicate texts collapse into one marked day.
     */
    private final Set<LocalDate> mMarkedDates = new HashSet<LocalDate>();
    private final Formatter mFormatter = new Formatter();

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate) {
        mSelected = selected;
        mState = state;
        mMinDate = minDate;
        mMaxDate = maxDate;
    }

    public CalendarManager(LocalDate selected, State state, LocalDate minDate, LocalDate maxDate,
                           List<String> markedDates) {
        this(selected, state, minDate, maxDate);
        if (markedDates != null) {
            for (String markedDate : markedDates) {
                try {
                    mMarkedDates.add(LocalDate.parse(markedDate));
                } catch (IllegalArgumentException | NullPointerException e) {
                    // 格式不对的日期不标记
                }
            }
        }
    }

    public LocalDate getSelectedDay() {
        return mSelected;
    }

    public State getState() {
        return mState;
    }

    public Formatter getFormatter() {
        return mFormatter;
    }

    /**
     * 标题文字：选中日期所在的年月，如"2018年3月"
     */
    public String getHeaderText() {
        return mFormatter.getHeaderText(mSelected);
    }

    private boolean isInRange(LocalDate date) {
        // Both ends are inclusive, and a null bound leaves that side open.
        return (mMinDate == null || !date.isBefore(mMinDate)) && (mMaxDate == null || !date.isAfter(mMaxDate));
    }

    /**
     * 选中某天，日期变了且在可选范围内时返回true
     */
    public boolean selectDay(LocalDate date) {
        // Re-selecting the current day also returns false, so the result tells whether anything
        // changed.
        if (date == null || date.equals(mSelected) || !isInRange(date)) {
            return false;
        }
        mSelected = date;
        return true;
    }

    /**
     * 当前显示的单位：MONTH时为选中日期所在月的{@link Month}，WEEK时为所在周的{@link Week}
     */
    public Object getUnits() {
        if (mState == State.WEEK) {
            return buildWeek(mSelected.withDayOfWeek(DateTimeConstants.MONDAY), -1);
        }
        LocalDate firstDay = mSelected.withDayOfMonth(1);
        LocalDate lastDay = mSelected.dayOfMonth().withMaximumValue();
        List<Week> weeks = new ArrayList<Week>();
        // Starts at the Monday on or before the 1st, so the first row may hold days of the
        // previous month. For March 2018 the Mondays are Feb 26, Mar 5, 12, 19 and 26, which gives
        // five weeks.
        for (LocalDate monday = firstDay.withDayOfWeek(DateTimeConstants.MONDAY); !monday.isAfter(lastDay);
             monday = monday.plusWeeks(1)) {
            weeks.add(buildWeek(monday, firstDay.getMonthOfYear()));
        }
        return new Month(weeks);
    }

    /**
     * @param month 只启用该月的日子，-1表示不限月份
     */
    private Week buildWeek(LocalDate monday, int month) {
        LocalDate today = LocalDate.now();
        List<Day> days = new ArrayList<Day>(7);
        for (int i = 0; i < 7; i++) {
            LocalDate date = monday.plusDays(i);
            // In week mode (month -1) every in-range day is enabled; in month mode, days of the
            // neighbouring months are disabled.
            boolean enabled = isInRange(date) && (month == -1 || date.getMonthOfYear() == month);
            days.add(new Day(date, date.equals(mSelected), date.equals(today), enabled, mMarkedDates.contains(date)));
        }
        return new Week(days);
    }
}
