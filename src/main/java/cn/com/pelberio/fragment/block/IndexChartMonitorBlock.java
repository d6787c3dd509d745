/*
 * Plots glucose readings on a CombinedChart over a selectable window of 4, 12 or 24 hours, with a
 * row of time labels built by hand under the chart. loadData starts a ChartLoadTask using the
 * today and yesterday toggles and the current hourRange. A loading flag blocks overlapping loads.
 * The callback restarts the load if the range changed meanwhile, then picks the label builder for
 * that range, rescales Y and sets the data. addEntity appends single new readings to the today
 * series without a full reload and widens the Y axis when needed. Clicks switch the range, toggle
 * a series or open other screens.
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
import cn.com.pelberio.activity.BloodSugarDetailActivity;
import cn.com.pelberio.activity.ChartShapePreviewActivity;
import cn.com.pelberio.activity.LandscapeActivity;
import cn.com.pelberio.entity.PelberioEntity;
import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import app.data.EntityStore;
import app.chart.ChartConfigurator;
import app.chart.ChartLoadTask;
import app.chart.ChartResult;
import app.chart.EntryLabel;
import app.chart.LineStyles;
import app.chart.ResultCallback2;
import app.sync.BluetoothScanner;
import app.user.PreferenceStore;
import app.user.SessionCache;
import app.util.PelberioLog;
import app.util.AppUtils2;
import app.util.DateUtil;
import app.util.ToastUtil;


import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 首页血糖监测图表显示块
 */
public class IndexChartMonitorBlock extends LinearLayout implements View.OnClickListener, SkinCompatSupportable {
    private CombinedChart chart;
    private ChartConfigurator chartHelper;

    private AsyncTask loadTask;

    /**
     * Passed to each ChartLoadTask. It stays false until setHourRange has run once.
     */
    private boolean loadedOnce = false;
    private String tag = "homeChart";
    private boolean showToday = true;
    private boolean showYesterday = true;
    /**
     * Starts at 4 to match the time_4 button, which initView marks selected.
     */
    private int hourRange = 4;
    private LinearLayout timeContainer;
    private TextView targetRangeView;
    /**
     * True from task start until its callback runs. While set, loadData only shows a toast. reload
     * clears it to force a new load.
     */
    private boolean loading = false;
    /**
     * Kept after each load so addEntity can append to the same data without reloading.
     */
    private CombinedData combinedData;
    private LineData lineData;
    /**
     * Label of the today dataset. addEntity uses it to find or create the series that new readings
     * go into.
     */
    private String todayLabel;

    private SkinCompatBackgroundHelper attributeHelper = new SkinCompatBackgroundHelper(this);

    public IndexChartMonitorBlock(Context context) {
        this(context, null);
    }

    public IndexChartMonitorBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexChartMonitorBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attributeHelper.loadFromAttributes(attrs, defStyleAttr);
        initView();
    }

    private void buildTwelveHourAxis(long maxMillis, long minMillis) {

        Calendar c = Calendar.getInstance();
        c.setTime(new Date(maxMillis));
        c.get(Calendar.HOUR_OF_DAY);
        //保存十二个小时之前到两小时之后的时间区间
        long millis = System.currentTimeMillis();
        long twoHourMillis = 3600 * 1000L * 2;
        long end = millis + twoHourMillis;
        long start = millis - 3600 * 1000L * 12;
        String[] hours = new String[7];
        long time = end;
        // Seven labels are filled backwards from end in 2-hour steps, giving now−10h, now−8h, …,
        // now, now+2h.
        for (int i = hours.length - 1; i >= 0; i--) {
            hours[i] = DateUtil.formatTime(time);
            time -= twoHourMillis;
        }
        // ChartConfigurator takes the maximum first and the minimum second, as in every other call
        // here.
        chartHelper.setXAxisRange(end, start);
        // Old labels are removed first; otherwise each rebuild would add another set to the row.
        timeContainer.removeAllViews();
        for (String hourLabel : hours) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.color_8e9093));
            textView.setGravity(Gravity.CENTER);
            textView.setText(hourLabel);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeContainer.getLayoutParams();
            // Every label gets weight 1, so the labels split the row width equally under the
            // chart.
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            timeContainer.addView(textView);
        }

    }

    private void buildDayAxis() {
        // The 24-hour view always shows today from midnight to end of day, so the seven labels are
        // fixed. The last one is 23:59 rather than 24:00.
        chartHelper.setXAxisRange(DateUtil.getEndOfToday(), DateUtil.getStartOfToday());
        timeContainer.removeAllViews();
        String[] hours = new String[7];
        hours[0] = "00:00";
        hours[1] = "04:00";
        hours[2] = "08:00";
        hours[3] = "12:00";
        hours[4] = "16:00";
        hours[5] = "20:00";
        hours[6] = "23:59";
        for (String hourLabel : hours) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.color_8e9093));
            textView.setGravity(Gravity.CENTER);
            textView.setText(hourLabel);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeContainer.getLayoutParams();
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            timeContainer.addView(textView);
        }

    }

    private void buildFourHourAxis(long maxMillis, long minMillis) {
        Calendar c = Calendar.getInstance();
        c.setTime(new Date(maxMillis));
        c.get(Calendar.HOUR_OF_DAY);
        //保存三个小时之前到一小时之后的时间区间
        long millis = System.currentTimeMillis();
        // Four-hour window: now−3h to now+1h. The int product 3600*1000*3 = 10,800,000 fits in an
        // int without overflow.
        long end = millis + 3600 * 1000;
        long start = millis - 3600 * 1000 * 3;
        String[] hours = new String[5];
        long time = end;
        // Five labels in 1-hour steps from end back to start, so they line up with both ends of
        // the X axis.
        for (int i = hours.length - 1; i >= 0; i--) {
            hours[i] = DateUtil.formatTime(time);
            time -= 3600 * 1000;
        }
        chartHelper.setXAxisRange(end, start);
        timeContainer.removeAllViews();
        for (String hourLabel : hours) {
            TextView textView = new TextView(getContext());
            textView.setTextSize(10);
            textView.setTextColor(getResources().getColor(R.color.color_8e9093));
            textView.setGravity(Gravity.CENTER);
            textView.setText(hourLabel);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) timeContainer.getLayoutParams();
            layoutParams.weight = 1;
            textView.setLayoutParams(layoutParams);
            timeContainer.addView(textView);
        }
    }

    private void initChart() {
        chart = findViewById(R.id.chart);
        chartHelper = new ChartConfigurator(getContext(), chart);
        chartHelper.setupMonthAxis();
        // Shows today's range before any data arrives, so the empty chart still has a valid X
        // axis.
        chartHelper.setXAxisRange(DateUtil.getEndOfToday(), DateUtil.getStartOfToday());
    }

    private void loadData() {
        Log.i("loadData", "开始加载数据");
        UserModel.DataEntity userModel = SessionCache.getUserInfo();
        if (userModel != null) {
            // The target text is refreshed on every call, even when a running load causes the call
            // to return early below.
            targetRangeView.setText("达标范围：" + userModel.getTarget_low() + "-" + userModel.getTarget_high() + "mmol/L");
        }
        if (loading) {
            ToastUtil.showToast(getContext(), "正在加载数据请稍后...");
            return;
        }
        loading = true;

        // A task can still be running with loading false, for example after reload cleared the
        // flag. Cancelling stops its result from competing with the new load.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        // The range is captured at start so the callback can tell whether the user switched ranges
        // while the task ran.
        final int range = hourRange;
        ChartLoadTask task = new ChartLoadTask(getContext(), showToday, showYesterday, 0, range, loadedOnce, new ResultCallback2<ChartResult>() {
            @Override
            public void onResult(ChartResult data) {
                Log.i("loadData", "数据加载完成");
                // The flag is cleared before the range check. Otherwise the nested loadData would
                // be refused and the new range would never load.
                loading = false;
                // The range was changed while this load ran: load the range now selected.
                if (range != hourRange) {
                    loadData();
                    return;
                }
                combinedData = data.getCombinedData();
                if (combinedData == null) {
                    return;
                }
                lineData = combinedData.getLineData();
                if (lineData == null) {
                    return;
                }
                // 4 maps to the four-hour labels and 12 to the twelve-hour labels. 24, or any
                // other value, falls through to the fixed whole-day labels.
                if (range == 4) {
                    buildFourHourAxis(data.getMaxTime(), data.getMinTime());
                } else if (range == 12) {
                    buildTwelveHourAxis(data.getMaxTime(), data.getMinTime());
                } else {
                    buildDayAxis();
                }
                chartHelper.setYAxisRange(data.getMaxBloodSugar(), data.getMinBloodSugar());
                // Chart configuration is applied after both axis ranges and before the data is
                // attached.
                chartHelper.setupMonthAxis();
                //设置组合数据
                chart.setData(combinedData);
                chart.invalidate();
            }
        });
        loadTask = task;
        task.execute();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_monitor_blood_chart, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_10);
        setOrientation(VERTICAL);
        
        findViewById(R.id.today_date).setOnClickListener(this);
        timeContainer = findViewById(R.id.time_container);
        targetRangeView = findViewById(R.id.tvQrcodeMessage);
        findViewById(R.id.time_4).setOnClickListener(this);
        findViewById(R.id.time_4).setSelected(true);
        findViewById(R.id.time_12).setOnClickListener(this);
        findViewById(R.id.time_24).setOnClickListener(this);
        findViewById(R.id.time_48).setOnClickListener(this);
        findViewById(R.id.imgShape).setOnClickListener(this);
        findViewById(R.id.tvYesterday).setOnClickListener(this);
        findViewById(R.id.tvToday).setOnClickListener(this);
        todayLabel = getContext().getString(R.string.main_index_today);
        initChart();
    }

    @Override
    public void applySkin() {
        if (attributeHelper != null) {
            attributeHelper.applySkin();
        }
    }

    /**
     * Hides the four named views, then loads with the new range. loadedOnce becomes true only
     * after this first load has started, so that load gets false.
     */
    public void setHourRange(int hour) {
        findViewById(R.id.lineTop).setVisibility(GONE);
        findViewById(R.id.lineTable).setVisibility(GONE);
        findViewById(R.id.viewHour).setVisibility(INVISIBLE);
        findViewById(R.id.lineHour).setVisibility(GONE);
        hourRange = hour;
        loadData();
        updateTimeButtons();
        loadedOnce = true;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        switch (viewId) {
            case R.id.imgShape:
                AppUtils2.startActivityIntent(getContext(), new Intent(getContext(), ChartShapePreviewActivity.class).putExtra("hour", hourRange));
                break;
            case R.id.time_12:
                // Each range button returns early if its range is already active, so repeated taps
                // do not reload.
                if (hourRange == 12) {
                    return;
                }
                hourRange = 12;
                loadData();
                updateTimeButtons();
                break;
            case R.id.time_24:
                if (hourRange == 24) {
                    return;
                }
                hourRange = 24;
                loadData();
                updateTimeButtons();
                break;
            case R.id.time_48:
                // The 48-hour button opens the landscape screen instead of changing hourRange. The
                // default branch does the same.
                AppUtils2.startActivityIntent(getContext(), new Intent(getContext(), LandscapeActivity.class).putExtra("from", 48));
                break;
            case R.id.time_4:
                if (hourRange == 4) {
                    return;
                }
                hourRange = 4;
                loadData();
                updateTimeButtons();
                break;
            case R.id.tvToday:
                // Today and yesterday are toggles that reload with the same range. A toggle is
                // refused if a load is already running.
                showToday = !showToday;
                loadData();
                break;
            case R.id.today_date:
                Intent intent = new Intent(getContext(), BloodSugarDetailActivity.class);
                intent.putExtra("from", 5);
                AppUtils2.startActivityIntent(getContext(), intent);
                break;
            case R.id.tvYesterday:
                showYesterday = !showYesterday;
                loadData();
                break;
            default:
                AppUtils2.startActivityIntent(getContext(), new Intent(getContext(), LandscapeActivity.class).putExtra("from", 48));
                break;
        }
    }

    @Override
    public void setBackgroundResource(int resid) {
        super.setBackgroundResource(resid);
        if (attributeHelper != null) {
            attributeHelper.onSetBackgroundResource(resid);
        }
    }

    /**
     * 添加新的血糖数据并显示在图表上
     */
    public void addEntity(PelberioEntity entity) {
        // Readings that are not newer than the last one shown are dropped, and the chart is left
        // as it is.
        if (!EntityStore.isNewerThanLastShown(entity)) {
            PelberioLog.printWarn(tag, "新数据还在时间段内无法显示在图表上: ");
            return;
        }
        // The new-reading time is stored before the type check. Readings of other data types still
        // advance it, even though only type 2 is plotted.
        PreferenceStore.getInstance().setNewBloodSugarTime(entity.getCreateTime());
        PelberioLog.printWarn(tag, "新数据显示在图表上");
        if (entity.getDataType() != 2) {
            return;
        }

        // 新数据超出纵轴范围时扩展纵轴
        if (entity.getBloodSugar() > chart.getAxisLeft().getAxisMaximum()) {
            // The Y maximum grows to 2 above the new value. For example, a reading of 15 over a
            // maximum of 12 sets the maximum to 17.
            chart.getAxisLeft().setAxisMaximum(entity.getBloodSugar() + 2);
        }
        if (entity.getBloodSugar() < chart.getAxisLeft().getAxisMinimum()) {
            // The Y minimum drops to 2 below the value but never below −1. For example, 0.5 gives
            // −1.5, which is raised to −1, while 3 gives 1.
            if (entity.getBloodSugar() - 2 < -1) {
                chart.getAxisLeft().setAxisMinimum(-1);
            } else {
                chart.getAxisLeft().setAxisMinimum(entity.getBloodSugar() - 2);
            }
            PelberioLog.printWarn("chartMessage", "最小值: " + chart.getAxisLeft().getAxisMinimum() + "最大值：" + chart.getAxisLeft().getAxisMaximum());
        }


        // The chart is rebuilt from scratch when there is no line data, when its datasets are
        // null, or when the scanner reports exactly one measurement. The new data holds a single
        // today series, and any other series is dropped.
        if (lineData == null || (lineData != null && lineData.getDataSets() == null) || BluetoothScanner.getInstance().getMeasuredCount() == 1) {
            // 还没有数据
            List<Entry> entries = new ArrayList<>();
            // createTime is multiplied by 1000 because the X axis is in milliseconds, matching the
            // System.currentTimeMillis ranges in the axis builders.
            long time = entity.getCreateTime() * 1000L;
            EntryLabel label = new EntryLabel(0, DateUtil.formatMonthDayTime(time));
            Entry entry = new Entry(time, entity.getBloodSugar(), label);
            entries.add(entry);
            LineDataSet dataSet = new LineDataSet(entries, todayLabel);
            LineStyles.styleCubicLine(dataSet, getResources().getColor(R.color.color_app_theme));
            lineData = new LineData(dataSet);
            combinedData = new CombinedData();
            combinedData.setData(lineData);
            chart.setData(combinedData);
        } else {
            // 把数据添加到LineDataSet上
            LineDataSet dataSet = (LineDataSet) lineData.getDataSetByLabel(todayLabel, true);
            if (dataSet == null) {
                // 还没有当天的数据，需要新建数据
                List<Entry> entries = new ArrayList<>();
                // This first entry has no EntryLabel data attached, unlike entries added in the
                // other branches.
                entries.add(new Entry(entity.getCreateTime() * 1000L, entity.getBloodSugar()));
                dataSet = new LineDataSet(entries, todayLabel);
                LineStyles.styleCubicLine(dataSet, getResources().getColor(R.color.color_app_theme));
                lineData.addDataSet(dataSet);
            } else {
                List<Entry> entries = dataSet.getValues();
                if (entries == null) {
                    entries = new ArrayList<>();
                }
                long time = entity.getCreateTime() * 1000L;
                EntryLabel label = new EntryLabel(0, DateUtil.formatMonthDayTime(time));
                Entry entry = new Entry(time, entity.getBloodSugar(), label);
                entries.add(entry);
                dataSet.setValues(entries);
            }
        }
        // The chart must recompute its bounds after the dataset was changed in place. invalidate
        // alone only redraws.
        chart.notifyDataSetChanged();
        chart.invalidate();
        // An empty label row means no load has built an axis yet, so a full load is started to
        // build it.
        if (timeContainer.getChildCount() <= 0) {
            loadData();
        }
    }

    /**
     * 重新加载数据
     */
    public void reload() {
        // Clears the loading guard so the call always starts a new load. The previous task, if
        // any, is cancelled inside loadData.
        loading = false;
        loadData();
    }

    public void updateTimeButtons() {
        switch (hourRange) {
            case 4:
                findViewById(R.id.time_4).setSelected(true);
                findViewById(R.id.time_12).setSelected(false);
                findViewById(R.id.time_24).setSelected(false);
                break;
            case 12:
                findViewById(R.id.time_4).setSelected(false);
                findViewById(R.id.time_24).setSelected(false);
                findViewById(R.id.time_12).setSelected(true);
                break;
            case 24:
                findViewById(R.id.time_4).setSelected(false);
                findViewById(R.id.time_12).setSelected(false);
                findViewById(R.id.time_24).setSelected(true);
                break;
            // Any range other than 4 or 12 marks the 24-hour button selected, the same choice
            // loadData makes for the day axis. The 48-hour button is never marked selected.
            default:
                findViewById(R.id.time_4).setSelected(false);
                findViewById(R.id.time_12).setSelected(false);
                findViewById(R.id.time_24).setSelected(true);
                break;
        }
    }
}
