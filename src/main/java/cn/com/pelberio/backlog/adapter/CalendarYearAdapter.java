/*
 * Builds each month view fresh in getView and ignores convertView: a bold title, then a
 * seven-column grid of blank leading cells followed by day numbers. The year is fixed at
 * construction and is compared with the current date on each call.
 */
package cn.com.pelberio.backlog.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * 类描述：年日历适配器，12个格子，每格是一个月的小月历(周日开头)
 * Item position is the month index, 0 for January; today is drawn in the accent colour.
 */
public class CalendarYearAdapter extends BaseAdapter {

    private Context context;
    private int year;

    public CalendarYearAdapter(Context context, int year) {
        this.context = context;
        this.year = year;
    }

    @Override
    public int getCount() {
        return 12;
    }

    @Override
    public Object getItem(int position) {
        // Items are month numbers 1 to 12, one more than the position.
        return position + 1;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout monthLayout = new LinearLayout(context);
        monthLayout.setOrientation(LinearLayout.VERTICAL);
        // The 4dp padding is converted by hand from the display density and truncated.
        int padding = (int) (4 * context.getResources().getDisplayMetrics().density);
        monthLayout.setPadding(padding, padding, padding, padding);

        TextView titleTextView = new TextView(context);
        titleTextView.setText((position + 1) + "月");
        titleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        monthLayout.addView(titleTextView);

        GridLayout daysLayout = new GridLayout(context);
        daysLayout.setColumnCount(7);
        // Only the year, month and day are set, so the time of day stays the current one; Calendar
        // months are 0-based, which matches the position.
        Calendar calendar = Calendar.getInstance();
        Calendar today = Calendar.getInstance();
        calendar.set(year, position, 1);
        // Blank cells before day 1: a month starting on Wednesday gives DAY_OF_WEEK 4 minus SUNDAY
        // 1, so 3 blanks.
        int firstDayOffset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        // The real length of that month in that year, so February gives 29 in a leap year.
        int daysInMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        // Cells are blanks plus days, for example 3 + 31 = 34, which leaves the last row short.
        for (int i = 0; i < firstDayOffset + daysInMonth; i++) {
            TextView dayTextView = new TextView(context);
            dayTextView.setTextSize(8);
            dayTextView.setGravity(Gravity.CENTER);
            // Cells before the offset keep empty text, which places day 1 under its weekday
            // column.
            if (i >= firstDayOffset) {
                int day = i - firstDayOffset + 1;
                dayTextView.setText(String.valueOf(day));
                if (year == today.get(Calendar.YEAR) && position == today.get(Calendar.MONTH)
                        && day == today.get(Calendar.DAY_OF_MONTH)) {
                    dayTextView.setTextColor(Color.rgb(124, 209, 237));
                }
            }
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            // A weight of 1 on an undefined column lets the seven columns share the width equally.
            params.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, 1f);
            daysLayout.addView(dayTextView, params);
        }
        monthLayout.addView(daysLayout);
        return monthLayout;
    }
}
