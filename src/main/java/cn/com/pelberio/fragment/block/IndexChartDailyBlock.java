/*
 * Shows a daily line chart in a home-screen block and loads its data for a time window the caller
 * supplies. The layout is inflated and the ChartConfigurator is set up once, at construction.
 * setTimeRange stores the window and calls loadData. loadData cancels any earlier ChartDataTask
 * and starts a new one. Its callback rescales both axes and replaces the chart's data. Background
 * resource changes go to the skin helper so a skin switch can reapply them.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.highlight.Highlight;

import app.chart.ChartConfigurator;
import app.chart.ChartData;
import app.chart.ChartDataTask;
import app.chart.ResultCallback2;
import app.util.DateUtil;


import skin.support.widget.SkinCompatBackgroundHelper;
import skin.support.widget.SkinCompatSupportable;

/**
 * 首页图表显示块
 */
public class IndexChartDailyBlock extends LinearLayout implements SkinCompatSupportable {

    /**
     * Set by initChart during construction. The load callback uses it, so it is non-null before
     * any load can start.
     */
    private LineChart lineChart;
    private ChartConfigurator chartHelper;

    private long startTime;
    private long endTime;

    /**
     * Holds the last started load so the next loadData can cancel it. Only one result is meant to
     * reach the chart at a time.
     */
    private AsyncTask loadTask;
    private SkinCompatBackgroundHelper attributeHelper = new SkinCompatBackgroundHelper(this);

    public IndexChartDailyBlock(Context context) {
        this(context, null);
    }

    public IndexChartDailyBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndexChartDailyBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Skin attributes are read before initView. The later setBackgroundResource call in
        // initView then passes through the helper.
        attributeHelper.loadFromAttributes(attrs, defStyleAttr);
        initView();
    }

    private void initChart() {
        lineChart = findViewById(R.id.line_chart);
        chartHelper = new ChartConfigurator(getContext(), lineChart);
        chartHelper.setupDayAxis();
    }

    private void loadData() {
        // Both bounds default to 0, so nothing loads until setTimeRange supplies two positive
        // values.
        if (startTime > 0 && endTime > 0) {
            //取消之前的加载任务
            if (loadTask != null) {
                loadTask.cancel(true);
                loadTask = null;
            }
            //执行新的加载任务
            loadTask = new ChartDataTask(getContext(), 0, startTime, endTime, new ResultCallback2<ChartData>() {
                @Override
                public void onResult(ChartData data) {
                    if (data == null) {
                        return;
                    }
                    // The X axis always spans today, from start to end of day. It does not use
                    // startTime/endTime; those only choose which data the task loads.
                    chartHelper.setXAxisRange(DateUtil.getEndOfToday(), DateUtil.getStartOfToday());
                    chartHelper.setYAxisRange(data.getMaxBloodSugar(), data.getMinBloodSugar());
                    // Any highlighted point is cleared so that no marker stays on data that is
                    // being replaced.
                    lineChart.highlightValues(new Highlight[0]);
                    chartHelper.setupDayAxis();
                    lineChart.setData(data.getLineData());
                    lineChart.invalidate();
                }
            });
            loadTask.execute(new Void[0]);
        }
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_daily_blood_chart, this);
        setBackgroundResource(R.drawable.bg_white_shape_radius_0);
        setOrientation(VERTICAL);
        initChart();
    }

    @Override
    public void applySkin() {
        if (attributeHelper != null) {
            attributeHelper.applySkin();
        }
    }

    /**
     * 设置时间范围，然后加载数据
     */
    public void setTimeRange(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        loadData();
    }

    @Override
    public void setBackgroundResource(@DrawableRes int resid) {
        super.setBackgroundResource(resid);
        // If this override runs from the superclass constructor, field initializers have not run
        // yet and attributeHelper is still null. The check guards that case.
        if (attributeHelper != null) {
            attributeHelper.onSetBackgroundResource(resid);
        }
    }
}
