/*
 * Wraps the seven Day objects of one Monday-to-Sunday row, stored as given.
 */
package cn.com.pelberio.core.widget.calendar.manager;

import java.util.List;

/**
 * 类描述：日历中的一周，7天，周一开头
 */
public class Week {

    private final List<Day> mDays;

    Week(List<Day> days) {
        mDays = days;
    }

    public List<Day> getDays() {
        return mDays;
    }
}
