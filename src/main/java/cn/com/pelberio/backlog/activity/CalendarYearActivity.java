/*
 * Shows one year as a grid of months, lets the user step back or forward a year, and saves a
 * tapped month as the chosen month and year in shared preferences before closing. The starting
 * year comes from the "year" intent extra parsed in baseOnCreate and is kept in curYear. initView,
 * the year buttons and the grid click all read curYear. Each year change builds a new
 * CalendarYearAdapter for curYear and refreshes the title. The hardware back key clears the stored
 * selection before finishing, while the title back button only finishes.
 */
package cn.com.pelberio.backlog.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.backlog.adapter.CalendarYearAdapter;
import cn.com.pelberio.core.foundation.base.BaseActivity;
import cn.com.pelberio.core.util.Log4jUtils;
import cn.com.pelberio.core.util.SharedPreferencesUtils;
import cn.com.pelberio.core.widget.title.ITitle;
import cn.com.pelberio.core.widget.title.TitleCustom;

/**
 * 日期选择业务控制器类
 */
public class CalendarYearActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener {

    /*============日历模块控件变量定义============*/
    private CalendarYearAdapter calendarYearAdapter;//年日历适配器

    /*============年日历模块控件变量定义============*/
    private TextView yearCalendarTitleTextView;        //标题年显示控件
    private GridView yearCalendarGridView;            //年日历控件
    private ImageView lastYearImageView;                //去上一年按钮
    private ImageView nextYearImageView;                //去下一年按钮

    private ImageView yearCalendarTitleLeftImageView;

    /*============当前年份变量定义============*/
    private int curYear;


    @Override
    public void baseOnCreate(Bundle savedInstanceState) {
        Log.i(CalendarYearActivity.class.getSimpleName(), "打开年历页面");
        if (getIntent().getExtras() != null) {
            // The extra is a string, and parseInt throws NumberFormatException when it is absent
            // or not a number. When there are no extras at all, curYear stays 0.
            curYear = Integer.parseInt(getIntent().getExtras().getString("year"));
        }
        setContentView(R.layout.activity_calendar_year);
    }

    @Override
    public void initView() {
        //标题栏
        yearCalendarTitleLeftImageView = (ImageView) findViewById(R.id.yearCalendarTitleLeftImageView);
        yearCalendarTitleLeftImageView.setOnClickListener(this);

        //年日历
        lastYearImageView = (ImageView) findViewById(R.id.lastYearImageView);
        lastYearImageView.setOnClickListener(this);
        yearCalendarTitleTextView = (TextView) findViewById(R.id.yearCalendarTitleTextView);
        // Relies on curYear having been set in baseOnCreate; the title is the year number followed
        // by the year character.
        yearCalendarTitleTextView.setText(curYear + "年");
        nextYearImageView = (ImageView) findViewById(R.id.nextYearImageView);
        nextYearImageView.setOnClickListener(this);
        yearCalendarGridView = (GridView) findViewById(R.id.yearCalendarGridView);
        //初始化年日历适配器
        calendarYearAdapter = new CalendarYearAdapter(CalendarYearActivity.this, curYear);
        yearCalendarGridView.setAdapter(calendarYearAdapter);
        yearCalendarGridView.setOnItemClickListener(CalendarYearActivity.this);
    }

    @Override
    public ITitle titleBar() {
        return new TitleCustom(Window.FEATURE_NO_TITLE, CalendarYearActivity.this);
    }

    @Override
    public void onKeyBack() {
        //清空之前设置的选择日期，返回当前日期
        try {
            SharedPreferencesUtils.remove(CalendarYearActivity.this, "selectedMonth");
            SharedPreferencesUtils.remove(CalendarYearActivity.this, "selectedYear");
        } catch (Exception e) {
            Log4jUtils.error(CalendarYearActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
        }
        //结束当前活动
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            //年份中的某个月
            case R.id.yearCalendarGridView:
                // Grid positions start at 0, so the first cell (position 0) is stored as month 1
                // and the twelfth (position 11) as month 12, paired with the year currently shown.
                try {
                    //清空之前设置的选择日期
                    SharedPreferencesUtils.remove(CalendarYearActivity.this, "selectedMonth");
                    SharedPreferencesUtils.remove(CalendarYearActivity.this, "selectedYear");
                    //保存当前选择的月份到本地缓存
                    SharedPreferencesUtils.put(CalendarYearActivity.this, "selectedMonth", position + 1);
                    SharedPreferencesUtils.put(CalendarYearActivity.this, "selectedYear", curYear);
                } catch (Exception e) {
                    Log4jUtils.error(CalendarYearActivity.class.getSimpleName(), "错误详情：" + e.getMessage());
                    // On a storage error this break skips finish(), so the page stays open and the
                    // user can pick again.
                    break;
                }
                finish();
                break;
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //标题栏返回按钮
            case R.id.yearCalendarTitleLeftImageView:
                // Closes without removing selectedMonth and selectedYear, unlike onKeyBack.
                finish();
                break;
            //向上切换到上一年
            case R.id.lastYearImageView:
                // The year is changed before the adapter is rebuilt because the adapter only takes
                // the year in its constructor; stepping back twice from year N shows N-2 in both
                // the grid and the title.
                curYear--;
                //初始化年日历适配器
                calendarYearAdapter = new CalendarYearAdapter(CalendarYearActivity.this, curYear);
                yearCalendarGridView.setAdapter(calendarYearAdapter);
                yearCalendarTitleTextView.setText(curYear + "年");
                break;
            //切换到下一年
            case R.id.nextYearImageView:
                curYear++;
                //初始化年日历适配器
                calendarYearAdapter = new CalendarYearAdapter(CalendarYearActivity.this, curYear);
                yearCalendarGridView.setAdapter(calendarYearAdapter);
                yearCalendarTitleTextView.setText(curYear + "年");
                break;
        }

    }
}
