/*
 * Shows a line chart of blood-sugar readings in landscape, over today, the last two days, all data
 * or one period, as chosen by a range code. The starting range comes from the "from" intent extra,
 * or from the saved state after a restore. It also decides, once in initView, whether the screen
 * is in period mode, which hides the range buttons. Each load bumps loadSeq so only the newest
 * ChartDataTask callback draws. Each draw sets the X range, then the Y range, reconfigures the
 * chart and swaps in the new line data.
 */
package cn.com.pelberio.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import com.github.mikephil.charting.charts.LineChart;

import app.ui.base.BaseActivity;
import app.chart.ChartConfigurator;
import app.chart.ChartData;
import app.chart.ChartDataTask;
import app.chart.ResultCallback2;
import app.util.DateUtil;

public class LandscapeActivity extends BaseActivity {

    /**
     * Intent key for the starting range code; initView also compares it with RANGE_PERIOD to
     * choose period mode.
     */
    public static final String EXTRA_FROM = "from";
    private LineChart chart;
    /**
     * Sets axis ranges and chart styling; each result callback must call configureChart after the
     * ranges so they take effect before the data is drawn.
     */
    private ChartConfigurator presenter;
    // 显示的时间范围（小时），-1 表示全部数据
    private int timeSpan;

    private TextView titleView;

    // 最近一次加载的序号，只有最新的加载结果才会显示
    private int loadSeq;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_landscape);
        if (savedInstanceState == null) {
            // With no "from" extra the screen opens on the 48-hour range.
            timeSpan = getIntent().getIntExtra(EXTRA_FROM, ChartDataTask.RANGE_48H);
        } else {
            // After recreation the saved range wins, so a button the user tapped survives
            // rotation; the intent value is only the fallback.
            timeSpan = savedInstanceState.getInt("timeSpan", getIntent().getIntExtra(EXTRA_FROM, ChartDataTask.RANGE_48H));
        }
        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("timeSpan", timeSpan);
    }

    private void loadPeriodData() {
        showLoading();
        // Pre-increment gives this request a number that later requests will overtake, making its
        // callback stale.
        final int seq = ++loadSeq;
        // Period mode also passes the "periodId" extra, defaulting to 0 when absent.
        new ChartDataTask(this, ChartDataTask.TYPE_HOURS, timeSpan, getIntent().getIntExtra("periodId", 0),
                new ResultCallback2<ChartData>() {
                    @Override
                    public void onResult(ChartData result) {
                        hideLoading();
                        // Only a stale callback stops here: if the user taps 24h then 48h quickly,
                        // the first result has seq 1 while loadSeq is 2, so it is dropped. The
                        // loading indicator is still hidden before this check.
                        if (seq != loadSeq) {
                            return;
                        }
                        // Fixed ranges use calendar bounds, maximum first then minimum: 24h covers
                        // today only, 48h runs from the start of yesterday to the end of today.
                        if (timeSpan == ChartDataTask.RANGE_24H) {
                            presenter.setXAxisRange(DateUtil.getEndOfToday(),
                                    DateUtil.getStartOfToday());
                        } else if (timeSpan == ChartDataTask.RANGE_48H) {
                            presenter.setXAxisRange(DateUtil.getEndOfToday(),
                                    DateUtil.getStartOfYesterday());
                        } else if (result != null && result.getMaxTime() > 0 && result.getMinTime() > 0) {
                            presenter.setXAxisRange(result.getMaxTime(), result.getMinTime());
                        }
                        // A null result leaves the chart showing whatever it showed before.
                        if (result != null) {
                            // Y轴数据切换显示
                            presenter.setYAxisRange(result.getMaxBloodSugar(),
                                    result.getMinBloodSugar());
                            // 设置图表相关属性
                            presenter.configureChart();
                            // 更新图表数据
                            chart.setData(result.getLineData());
                            chart.invalidate();
                        }
                    }
                }).execute();
    }

    /**
     * Same drawing steps as loadPeriodData, but without a period id, for the 24h, 48h and all
     * ranges.
     */
    private void loadAllData() {
        showLoading();
        final int seq = ++loadSeq;
        new ChartDataTask(this, ChartDataTask.TYPE_HOURS, timeSpan, new ResultCallback2<ChartData>() {
            @Override
            public void onResult(ChartData result) {
                hideLoading();
                if (seq != loadSeq) {
                    return;
                }
                if (timeSpan == ChartDataTask.RANGE_24H) {
                    presenter.setXAxisRange(DateUtil.getEndOfToday(),
                            DateUtil.getStartOfToday());
                } else if (timeSpan == ChartDataTask.RANGE_48H) {
                    presenter.setXAxisRange(DateUtil.getEndOfToday(),
                            DateUtil.getStartOfYesterday());
                } else if (result != null && result.getMaxTime() > 0 && result.getMinTime() > 0) {
                    presenter.setXAxisRange(result.getMaxTime(), result.getMinTime());
                }
                if (result != null) {
                    // Y轴数据切换显示
                    presenter.setYAxisRange(result.getMaxBloodSugar(), result.getMinBloodSugar());
                    // 设置图表相关属性
                    presenter.configureChart();
                    // 更新图表数据
                    chart.setData(result.getLineData());
                    chart.invalidate();
                }
            }
        }).execute();
    }

    private void initView() {
        chart = (LineChart) findViewById(R.id.line_chart);
        presenter = new ChartConfigurator(this, chart);
        // 坐标轴参数设置及数据设置
        presenter.configureChart();
        titleView = (TextView) findViewById(R.id.tvTitleName);
        // 标题栏
        findViewById(R.id.title_back_layout).setOnClickListener(this);
        // 时间选择按钮
        findViewById(R.id.time_24).setOnClickListener(this);
        findViewById(R.id.time_48).setOnClickListener(this);
        findViewById(R.id.time_all).setOnClickListener(this);
        // Must run after titleView is assigned, because it sets the title text.
        updateTimeButtons();
        // 按周期加载数据
        if (ChartDataTask.RANGE_PERIOD == getIntent().getIntExtra(EXTRA_FROM, ChartDataTask.RANGE_48H)) {
            loadPeriodData();
            findViewById(R.id.view_line).setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps this row's space in the layout, while the divider
            // above it collapses.
            findViewById(R.id.line_buttom).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.view_line).setVisibility(View.VISIBLE);
            findViewById(R.id.line_buttom).setVisibility(View.VISIBLE);
            loadAllData();
        }
    }

    public void updateTimeButtons() {
        // The default branch covers RANGE_ALL and every other code, including RANGE_PERIOD, so
        // period mode shows the "all data" title.
        switch (timeSpan) {
            case ChartDataTask.RANGE_24H: {
                findViewById(R.id.time_24).setSelected(true);
                findViewById(R.id.time_48).setSelected(false);
                findViewById(R.id.time_all).setSelected(false);
                titleView.setText("24小时血糖数据");
            }
            break;
            case ChartDataTask.RANGE_48H: {
                findViewById(R.id.time_24).setSelected(false);
                findViewById(R.id.time_48).setSelected(true);
                findViewById(R.id.time_all).setSelected(false);
                titleView.setText("48小时血糖数据");
            }
            break;
            default: {
                findViewById(R.id.time_24).setSelected(false);
                findViewById(R.id.time_48).setSelected(false);
                findViewById(R.id.time_all).setSelected(true);
                titleView.setText("全部血糖数据");
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.time_24: // 24小时
                timeSpan = ChartDataTask.RANGE_24H;
                updateTimeButtons();
                // Every range button reloads through loadAllData, so after a tap no period id is
                // sent any more.
                loadAllData();
                break;
            case R.id.time_48: // 48小时
                timeSpan = ChartDataTask.RANGE_48H;
                updateTimeButtons();
                loadAllData();
                break;
            case R.id.time_all: // 全部数据
                timeSpan = ChartDataTask.RANGE_ALL;
                updateTimeButtons();
                loadAllData();
                break;
            case R.id.title_back_layout:
                finish();
                break;
            default:
                break;
        }
    }

}
