/*
 * Shows blood sugar readings in a combined chart with a time axis, and lets the user switch the
 * time window using tabs. A tab click sets `hours` and calls loadData, which cancels any earlier
 * load and starts a ChartLoadTask. The task's callback stores the combined and line data, builds
 * the x-axis labels for the current window, resets the y-axis and redraws. `isOnLoading` stops
 * loads from overlapping: loadData sets it, and the callback or reload clears it. addEntity adds
 * one live reading to the chart already shown, and starts a full load when no axis labels have
 * been built yet.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.LandscapeActivity;
import cn.com.pelberio.entity.PelberioEntity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.chart.ChartConfigurator;
import app.chart.ChartDataTask;
import app.chart.ChartLoadTask;
import app.chart.ChartResult;
import app.chart.EntryLabel;
import app.chart.LineStyles;
import app.chart.ResultCallback2;
import app.data.EntityStore;
import app.sync.BluetoothScanner;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.PelberioLog;
import app.util.ToastUtil;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

public class HomeChartBlock extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {

    private CombinedChart chart;
    private ChartConfigurator chartHelper;
    private TextView time4, time24, time48;
    private LinearLayout mboddySugarTimeLayout;
    /**
     * Label for the live data set, loaded from a string resource. addEntity looks up a data set by
     * this label (ignoring case) to decide whether to append to it or add a new one.
     */
    private String today;
    /**
     * The load in progress, if any. loadData cancels it before starting a new one, so only the
     * newest callback should fill the chart.
     */
    private AsyncTask loadTask;
    /**
     * These three flags are passed unchanged to every ChartLoadTask. Nothing in this class changes
     * them.
     */
    private boolean isRefresh = false;
    private String TAG = "homeChart";
    private boolean isQuick = true;
    private boolean isDisplay = false;
    /**
     * Selected window in hours. The tabs set it to 4 or 24, and the load callback uses it to pick
     * the axis builder.
     */
    private int hours = 4;
    /**
     * True from the start of loadData until its callback runs. While it is set, further loads only
     * show a "please wait" toast.
     */
    private boolean isOnLoading = false;
    /**
     * Y-axis bounds (0 to 25) applied after every completed load. They replace any widening that
     * addEntity made.
     */
    private float maxAll = 25;
    private float minAll = 0;
    /**
     * Text size for the hand-built x-axis labels, shared by all three axis builders.
     */
    private float chartSize = 14f;
    private SkinCompatBackgroundHelper skinHelper;
    private CombinedData combinedData;
    private LineData lineData;

    public HomeChartBlock(Context context) {
        this(context, null);
    }

    public HomeChartBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeChartBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The skin helper is created and given the XML attributes before initView inflates the
        // children.
        skinHelper = new SkinCompatBackgroundHelper(this);
        skinHelper.loadFromAttributes(attrs, defStyleAttr);
        initView();
    }

    @Override
    public void onAnimationStart() {
        super.onAnimationStart();
    }

    @Override
    public void setBackgroundResource(int resId) {
        super.setBackgroundResource(resId);
        if (skinHelper != null) {
            skinHelper.onSetBackgroundResource(resId);
        }
    }

    @Override
    public void applySkin() {
        if (skinHelper != null) {
            skinHelper.applySkin();
        }

    }

    public void reload() {
        // Clears the busy flag first, so this forced load starts even if an earlier callback never
        // cleared it.
        isOnLoading = false;
        loadData();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tvTime4:
                // Tapping the tab that is already active returns early, so the same window is not
                // loaded twice.
                if (hours == 4) return;
                hours = 4;
                loadData();
                setSelectdView(v);
                break;
            case R.id.tvTime24:
                if (hours == 24) return;
                // Checked before `hours` changes, so a tap while busy leaves both the window and
                // the selected tab as they were.
                if (isOnLoading) {
                    ToastUtil.showToast(getContext(), "正在加载数据请稍后...");
                    return;
                }
                hours = 24;
                loadData();
                setSelectdView(v);
                setSelectdView(v);
                break;
            case R.id.tvTime48:
                // This tab changes neither hours nor the selected tab; it only opens the landscape
                // screen with the current unit and the origin value RANGE_PERIOD.
                AppUtils2.startActivityIntent(getContext(), new Intent(getContext(), LandscapeActivity.class).
                        putExtra("periodId", SessionCache.getPeriodId()).putExtra(LandscapeActivity.EXTRA_FROM, ChartDataTask.RANGE_PERIOD));
                break;
        }
    }

    /**
     * Clears all three tabs and then selects the given one, so only one tab shows as selected.
     */
    private void setSelectdView(View v) {

        time4.setSelected(false);
        time24.setSelected(false);
        time48.setSelected(false);

        v.setSelected(true);

    }

    /**
     * 设置12小时的横坐标时间
     */
    private void fill12hAxis(long chartMaxLong, long chartMinLong) {


        long currentMinTime;
        long currentMaxTime;
        String timeLable[];
        long time;
        Calendar calendar = Calendar.getInstance();
        Date date = new Date(chartMaxLong);
        calendar.setTime(date);
        int chartLable = calendar.get(Calendar.HOUR_OF_DAY);

        // The axis runs from 12 h before now to 2 h after now, and seven labels are built at 2 h
        // steps going back from the upper end. Example: at 10:00 the upper end is 12:00, and the
        // labels from index 6 down to index 0 are 12:00, 10:00, …, 00:00.
        long now = System.currentTimeMillis();
        currentMaxTime = now + 2 * 60 * 60 * 1000;
        currentMinTime = now - 12 * 60 * 60 * 1000;
        timeLable = new String[7];
        time = currentMaxTime;
        for (int i = 6; i >= 0; i--) {
            timeLable[i] = DateUtil.formatTime(time);
            time -= 2 * 60 * 60 * 1000;
        }

        // setXAxisRange takes the upper bound first and the lower bound second.
        chartHelper.setXAxisRange(currentMaxTime, currentMinTime);


        // Old labels are removed first, so rebuilding the axis never stacks a second row of
        // labels.
        mboddySugarTimeLayout.removeAllViews();
        for (int i = 0; i < 7; i++) {


            TextView textView = new TextView(getContext());
            textView.setTextSize(chartSize);
            textView.setTextColor(getResources().getColor(R.color.color_8e9093));
            textView.setGravity(Gravity.CENTER);
            textView.setText(timeLable[i]);
            // Each label gets weight 1, so the labels share the row's width equally and line up
            // under the evenly spaced axis.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mboddySugarTimeLayout.getLayoutParams();
            lp.weight = 1;
            textView.setLayoutParams(lp);
            mboddySugarTimeLayout.addView(textView);

        }

    }

    private void fillDefaultAxis() {
        // Fixes the axis to the current calendar day and labels it at 4 h steps, with the last
        // label at 23:59 instead of 24:00.
        chartHelper.setXAxisRange(DateUtil.getEndOfToday(), DateUtil.getStartOfToday());
        mboddySugarTimeLayout.removeAllViews();
        String[] lables = new String[]{"00:00", "04:00", "08:00", "12:00", "16:00", "20:00", "23:59"};

        for (int i = 0; i < 7; i++) {

            TextView textView = new TextView(getContext());
            textView.setTextSize(chartSize);
            textView.setTextColor(getResources().getColor(R.color.color_8e9093));
            textView.setGravity(Gravity.CENTER);
            textView.setText(lables[i]);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mboddySugarTimeLayout.getLayoutParams();
            lp.weight = 1;
            textView.setLayoutParams(lp);
            mboddySugarTimeLayout.addView(textView);

        }
    }

    private void initChart() {

        // Must run after inflation, because the chart view comes from the inflated layout.
        chart = (CombinedChart) findViewById(R.id.chart);
        chartHelper = new ChartConfigurator(getContext(), chart);
        chartHelper.setupWeekAxis();
        chartHelper.setXAxisRange(DateUtil.getEndOfToday(), DateUtil.getStartOfToday());
    }

    private void loadData() {

        String message = "开始加载数据";
        Log.i("loadData", message);
        SessionCache.getUserInfo();
        // Loads are not queued: a call made while a load is running is dropped after the toast.
        if (isOnLoading) {
            ToastUtil.showToast(getContext(), "正在加载数据请稍后...");
            return;
        }
        // Set before the task is created, so a click during the load sees the busy state.
        isOnLoading = true;
        if (loadTask != null) {
            loadTask.cancel(true);
            loadTask = null;
        }

        // Each load is built from the current `hours` value, so setting `hours` before this call
        // chooses the window that gets fetched.
        loadTask = new ChartLoadTask(getContext(), isQuick, isDisplay, 0, hours, isRefresh, new ResultCallback2<ChartResult>() {


            @Override
            public void onResult(ChartResult result) {

                String message = "数据加载完成";
                Log.i("loadData", message);
                // Cleared before the null checks, so a load that returns no data still lets the
                // next load run.
                isOnLoading = false;
                combinedData = result.getCombinedData();
                if (combinedData == null) return;
                setLineData(combinedData.getLineData());
                if (getLineData() == null) return;


                // Picks the axis builder: 4 uses the 4 h axis, 12 uses the 12 h axis, and any
                // other value (including 24 from the tab) uses the full-day axis.
                if (getPeriodHours() == 4) {


                    fill4hAxis(result.getMaxTime(), result.getMinTime());
                } else if (getPeriodHours() == 12) {
                    fill12hAxis(result.getMaxTime(), result.getMinTime());
                } else {
                    fillDefaultAxis();
                }
                // The y-axis is reset to `maxAll`/`minAll` after the x-axis is set. Only then is
                // the data attached and the chart redrawn.
                getChartHelper().setYAxisRange(maxAll, minAll);
                getChartHelper().setupWeekAxis();
                getChart().setData(getCombinedData());
                getChart().invalidate();


            }
        });
        loadTask.execute(new Void[0]);
    }

    /**
     * 设置4小时的横坐标时间
     */
    private void fill4hAxis(long chartMaxLong, long chartMinLong) {


        long currentMinTime = 0;
        long currentMaxTime = 0;
        String timeLable[] = null;
        long time;


        Calendar calendar = Calendar.getInstance();
        Date date = new Date(chartMaxLong);
        calendar.setTime(date);
        int chartLable = calendar.get(Calendar.HOUR_OF_DAY);

        // The axis runs from 3 h before now to 1 h after now, with five hourly labels. Example: at
        // 10:00 the upper end is 11:00 and the labels are 07:00, 08:00, 09:00, 10:00, 11:00,
        // matching the axis range.
        long now = System.currentTimeMillis();
        currentMaxTime = now + 60 * 60 * 1000;
        currentMinTime = now - 3 * 60 * 60 * 1000;
        timeLable = new String[5];
        time = currentMaxTime;
        for (int i = 4; i >= 0; i--) {
            timeLable[i] = DateUtil.formatTime(time);
            time -= 60 * 60 * 1000;
        }


        chartHelper.setXAxisRange(currentMaxTime, currentMinTime);


        mboddySugarTimeLayout.removeAllViews();
        for (int i = 0; i < 5; i++) {


            TextView textView = new TextView(getContext());
            textView.setTextSize(chartSize);
            textView.setTextColor(getResources().getColor(R.color.color_8e9093));
            textView.setGravity(Gravity.CENTER);
            textView.setText(timeLable[i]);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mboddySugarTimeLayout.getLayoutParams();
            lp.weight = 1;
            textView.setLayoutParams(lp);
            mboddySugarTimeLayout.addView(textView);

        }

    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_home_chart, this);
        time4 = (TextView) findViewById(R.id.tvTime4);
        time24 = (TextView) findViewById(R.id.tvTime24);
        time48 = (TextView) findViewById(R.id.tvTime48);
        time4.setOnClickListener(this);
        time24.setOnClickListener(this);
        time48.setOnClickListener(this);
        mboddySugarTimeLayout = (LinearLayout) findViewById(R.id.time_container);
        today = getContext().getString(R.string.main_index_today);

        // The 4 h tab starts selected, matching the initial `hours` value of 4.
        setSelectdView(time4);

        initChart();
    }

    public void addEntity(PelberioEntity newEntity) {
        // Readings that are not newer than the last one shown are logged and skipped.
        if (!EntityStore.isNewerThanLastShown(newEntity)) {
            PelberioLog.printWarn(TAG, "新数据还在时间段内无法显示在图表上: ");
            return;
        }
        // The reading's time is stored before the data-type check, so types that are not drawn
        // still advance that time.
        PreferenceStore.getInstance().setNewBloodSugarTime(newEntity.getCreateTime());
        PelberioLog.printWarn(TAG, "新数据显示在图表上");


        // Only readings with data type 2 are plotted.
        if (newEntity.getDataType() != 2) {
            return;
        }

        //判断是否超出上下限，如果超出改变chart边界
        if (newEntity.getBloodSugar() > chart.getAxisLeft().getAxisMaximum()) {
            chart.getAxisLeft().setAxisMaximum(newEntity.getBloodSugar() + 2f);
        }
        if (newEntity.getBloodSugar() < chart.getAxisLeft().getAxisMinimum()) {
            // Lowers the minimum to the reading minus 2, but never below -1. Example: a reading of
            // 0.5 gives -1.5, which is clamped to -1.
            if (newEntity.getBloodSugar() - 2f < -1f) {
                chart.getAxisLeft().setAxisMinimum(-1f);
            } else {
                chart.getAxisLeft().setAxisMinimum(newEntity.getBloodSugar() - 2f);
            }
            PelberioLog.printWarn("chartMessage", "最小值: " + chart.getAxisLeft().getAxisMinimum() + "最大值：" + chart.getAxisLeft().getAxisMaximum());
        }

        // With no line data yet, or when the scanner's measured count is 1, the chart's data is
        // replaced by a new single-point line labelled `today`.
        if (lineData == null || lineData.getDataSets() == null || BluetoothScanner.getInstance().getMeasuredCount() == 1) {


            List<Entry> yVals = new ArrayList<>();

            // The creation time is multiplied by 1000 to turn seconds into milliseconds, the unit
            // used for the axis ranges.
            long time = newEntity.getCreateTime() * 1000L;
            EntryLabel entryLabel = new EntryLabel(0, DateUtil.formatMonthDayTime(time));
            yVals.add(new Entry(time, newEntity.getBloodSugar(), entryLabel));
            LineDataSet line = new LineDataSet(yVals, today);

            LineStyles.styleCubicLine(line, getResources().getColor(R.color.color_app_theme));

            lineData = new LineData(line);
            combinedData = new CombinedData();

            combinedData.setData(lineData);
            chart.setData(combinedData);

        } else {

            // Otherwise the reading goes into the data set labelled `today`, or into a new data
            // set if no such label exists.
            LineDataSet lineDataSet = (LineDataSet) lineData.getDataSetByLabel(today,true);

            if (lineDataSet == null) {
                List<Entry> entries = new ArrayList<>();

                entries.add(new Entry(newEntity.getCreateTime()*1000l, newEntity.getBloodSugar()));
                LineDataSet line = new LineDataSet(entries, today);

                LineStyles.styleCubicLine(line, getResources().getColor(R.color.color_app_theme));
                lineData.addDataSet(line);
            } else {
                // The point is appended at the end of the existing entries, and the list is then
                // set back on the data set.
                List<Entry> entries = lineDataSet.getValues();
                if (entries == null) {
                    entries = new ArrayList<>();
                }
                long time = newEntity.getCreateTime() * 1000L;
                EntryLabel entryLabel = new EntryLabel(0, DateUtil.formatMonthDayTime(time));

                entries.add(new Entry(time, newEntity.getBloodSugar(), entryLabel));
                lineDataSet.setValues(entries);
            }


        }
        // The chart must be told its data changed so it recomputes its bounds before invalidate
        // redraws it.
        chart.notifyDataSetChanged();


        chart.invalidate();
        // An empty label row means no load has built an axis yet, so a full load is started to
        // fill it.
        if (mboddySugarTimeLayout.getChildCount() <= 0){
            loadData();
        }

    }


    /**
     * Returns the selected window; the load callback compares it with 4 and 12.
     */
    private int getPeriodHours() {
        return hours;
    }

    private void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    private LineData getLineData() {
        return this.lineData;
    }

    private CombinedData getCombinedData() {
        return combinedData;
    }

    private CombinedChart getChart() {
        return chart;
    }

    private ChartConfigurator getChartHelper() {
        return chartHelper;
    }
}
