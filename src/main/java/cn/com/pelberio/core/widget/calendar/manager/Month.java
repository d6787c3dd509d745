/*
 * Wraps the ordered list of weeks CalendarManager builds for a month view, stored as given.
 */
package cn.com.pelberio.core.widget.calendar.manager;

import java.util.List;

/**
 * 类描述：日历中的一个月，按周排列(首周、末周可含相邻月份的日子)
 */
public class Month {

    private final List<Week> mWeeks;

    Month(List<Week> weeks) {
        mWeeks = weeks;
    }

    public List<Week> getWeeks() {
        return mWeeks;
    }
}
