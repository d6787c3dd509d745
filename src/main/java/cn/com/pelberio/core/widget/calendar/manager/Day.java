package cn.com.pelberio.core.widget.calendar.manager;

import org.joda.time.LocalDate;

/**
 * 类描述：日历中的一天
 * current means today; enabled means inside the shown month and the manager's date range;
 * marked means the day was passed to the manager as having entries.
 */
public class Day {

    private final LocalDate mDate;
    private final boolean mSelected;
    private final boolean mCurrent;
    private final boolean mEnabled;
    private final boolean mMarked;

    Day(LocalDate date, boolean selected, boolean current, boolean enabled, boolean marked) {
        mDate = date;
        mSelected = selected;
        mCurrent = current;
        mEnabled = enabled;
        mMarked = marked;
    }

    public LocalDate getDate() {
        return mDate;
    }

    /**
     * 显示的文字：几号
     */
    public String getText() {
        return String.valueOf(mDate.getDayOfMonth());
    }

    public boolean isSelected() {
        return mSelected;
    }

    public boolean isCurrent() {
        return mCurrent;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public boolean isMarked() {
        return mMarked;
    }
}
