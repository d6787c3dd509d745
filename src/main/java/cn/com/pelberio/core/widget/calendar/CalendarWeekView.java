/*
 * One horizontal row of seven equal-width CalendarDayView cells. Created in code, the row adds its
 * cells at once; inflated from XML, it adds them in onFinishInflate, after any XML children exist,
 * and only tops the row up to seven children.
 */
package cn.com.pelberio.core.widget.calendar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 类描述：日历中的一行(一周)，7个CalendarDayView等宽排列
 * A row inflated with no children, or built in code, creates its seven day views itself.
 */
public class CalendarWeekView extends LinearLayout {

    public CalendarWeekView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        // Code-built rows have no XML children, so all seven cells are created here and can be
        // read by index right away.
        addDayViews();
    }

    public CalendarWeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // No cells here: XML children are not added yet, so filling is left to onFinishInflate.
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        addDayViews();
    }

    private void addDayViews() {
        // Starts from the current child count, so a row inflated with 3 children gets 4 more, and
        // one with 7 or more gets none.
        for (int i = getChildCount(); i < 7; i++) {
            // Zero width with weight 1 shares the row width equally among the cells.
            addView(new CalendarDayView(getContext()), new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        }
    }
}
