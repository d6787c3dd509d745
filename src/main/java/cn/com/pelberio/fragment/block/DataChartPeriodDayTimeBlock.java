/*
 * Shows a fixed-time-of-day glucose report for one period: a line chart with a single reference
 * line, the max, min and mean values, two percentage figures, and bars colored by fixed
 * thresholds. setData drives all of it from one SportReportData, and when the report asks for a
 * hint, the hint view replaces the chart and time row. The y-axis top, the reference line and its
 * label are derived from the period maximum. The line is swapped rather than added on each call.
 * The detail click opens the period history screen with the stored period id and device name.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.HistoryPeriodMessageActivity;
import cn.com.pelberio.view.SpannableTextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.model.SportReportData;
import app.chart.ChartConfigurator;
import app.util.AppUtils2;

/**
 * 时段日固定时间
 */
public class DataChartPeriodDayTimeBlock extends LinearLayout {

    private TextView deviceNameView;
    private TextView timeView;
    private LineChart chart;
    private TextView simulateValueView;
    private TextView normalStandardView;
    private SpannableTextView meanPeriodView;
    private TextView minPeriodView;
    private TextView maxPeriodView;
    private  View standardLine;
    private  View simulateLine;
    private  View meanPeriodLine;
    private View timeLine;
    private View hintLine;

    private SportReportData entity;
    /**
     * Reference line added by the last setData, kept so the next call can remove it before adding
     * its own.
     */
    private LimitLine limitLine;

    public DataChartPeriodDayTimeBlock(Context context) {
        this(context, null);
    }

    public DataChartPeriodDayTimeBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataChartPeriodDayTimeBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_data_history_period_day_time_chart, this);
        deviceNameView = findViewById(R.id.device_name);
        timeView = findViewById(R.id.time);
        timeLine = findViewById(R.id.lineTime);

        chart = findViewById(R.id.combined_chart);
        hintLine =  findViewById(R.id.lineHint);
        standardLine =  findViewById(R.id.lineStandard);
        simulateLine =  findViewById(R.id.lineSimulate);
        meanPeriodLine =  findViewById(R.id.lineMeanPeriod);
        simulateValueView = findViewById(R.id.tvsimulateValue);
        normalStandardView = findViewById(R.id.tvnormalStandard);
        maxPeriodView = findViewById(R.id.tvmaxPeriodValue);
        minPeriodView = findViewById(R.id.tvminPeriodValue);
        meanPeriodView = findViewById(R.id.tvmeanPeriodValue);

        // Styling is applied once; setData then overrides the axis ranges, the x formatter and the
        // limit line.
        new ChartConfigurator(getContext(),chart).setupSimpleChart();

        findViewById(R.id.detail).setOnClickListener(v -> {
            final Intent intent = new Intent(getContext(), HistoryPeriodMessageActivity.class);
            intent.putExtra("from",101221);
            if (entity != null) {
                intent.putExtra("periodId", entity.getPeriodId());
                intent.putExtra("deviceName", entity.getDeviceName());
            }
            AppUtils2.startActivityIntent(getContext(), intent);
        });

    }
    public void setData(SportReportData entity) {
        // A null report leaves every view as it was.
        if (entity == null) {
            return;
        }

        // One flag drives all three visibilities: with a hint, the hint shows and the chart and
        // time row hide; without one, the reverse.
        hintLine.setVisibility(entity.isShowHint()?VISIBLE:GONE);
        chart.setVisibility(entity.isShowHint()?GONE:VISIBLE);
        timeLine.setVisibility(entity.isShowHint()?GONE:VISIBLE);

        this.entity = entity;
        deviceNameView.setText(getResources().getString(R.string.main_data_history_device, entity.getDeviceName()));
        String time = entity.getStartTime() + " - " + entity.getEndTime();
        timeView.setText(time);

        //Y轴参考线数值
        float maxLabel = 21.0f;

        // The reference value is 21.0 unless the period maximum exceeds it, in which case it is
        // that maximum plus 2; e.g. 25.3 gives 27.3 and an axis top of 30.3, always 3 units above
        // the line.
        if (entity.getMaxPeriodValue() > maxLabel) {
            maxLabel = entity.getMaxPeriodValue() + 2.0f;
        }

        chart.getAxisLeft().setAxisMinimum(0);
        chart.getAxisLeft().setAxisMaximum(maxLabel + 3);

        chart.setData(entity.getLineData());
        // The x-axis range is fixed at 0 to 480, whatever the data holds.
        chart.getXAxis().setAxisMaximum(480);
        chart.getXAxis().setAxisMinimum(0);
        chart.getXAxis().setDrawAxisLine(false);

        // Blank labels hide every x-axis value.
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return "";
            }
        });

        LimitLine line = new LimitLine(maxLabel);
        line.setLineWidth(1.0f);
        line.setTextSize(10);
        line.setLineColor(Color.parseColor("#d2d2d2"));
        line.setTextColor(Color.parseColor("#d2d2d2"));
        line.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);

        String text = "" + maxLabel;
        // Cuts the label to one digit after the point without rounding, so 27.3 shows as "27.3"
        // and 21.0 as "21.0".
        line.setLabel(text.substring(0, text.indexOf(".") + 2));
        // Removing the previous line first keeps exactly one reference line however often setData
        // runs.
        if (limitLine != null) {
            chart.getAxisLeft().getLimitLines().remove(limitLine);
        }
        limitLine = line;
        chart.getAxisLeft().addLimitLine(line);

        chart.invalidate();

        // These texts and colors are filled in the hint case too, even though the chart is hidden.
        maxPeriodView.setText("最高值：" + entity.getMaxPeriodValue() + "mmol/L");
        minPeriodView.setText("最低值：" + entity.getMinPeriodValue() + "mmol/L");
        meanPeriodView.setText(entity.getMeanPeriodValue() + "mmol/L");
        simulateValueView.setText(entity.getSimulateValue() + "%");
        normalStandardView.setText(entity.getNormalStandard() + "%");

        //标准数据
        if (entity.getNormalStandard() < 60) {
            // A normal standard below 60 is red, above 80 green, and 60 to 80 inclusive blue.
            standardLine.setBackgroundResource(R.drawable.bg_history_day_time_red);
        }else  if (entity.getNormalStandard() > 80) {
            standardLine.setBackgroundResource(R.drawable.bg_history_day_time_green);
        }else{
            standardLine.setBackgroundResource(R.drawable.bg_history_day_time_blue);
        }

        //模拟值
        if (entity.getSimulateValue() >= 6) {
            // A simulate value of 6 or more is red; anything lower is green.
            simulateLine.setBackgroundResource(R.drawable.bg_history_day_time_red);
        } else  {
            simulateLine.setBackgroundResource(R.drawable.bg_history_day_time_green);
        }

        //平均血糖
        if (entity.getMeanPeriodValue() > 10) {
            // A mean above 10 is red, below 3.9 blue, and 3.9 to 10 inclusive green.
            meanPeriodLine.setBackgroundResource(R.drawable.bg_history_day_time_red);
        }else  if (entity.getMeanPeriodValue() < 3.9) {
            meanPeriodLine.setBackgroundResource(R.drawable.bg_history_day_time_blue);
        }else{
            meanPeriodLine.setBackgroundResource(R.drawable.bg_history_day_time_green);
        }

        //最高血糖
        if(entity.getMaxPeriodValue() > 10){
            // Max and min use the same three ranges as the mean, but they color the text instead
            // of a bar.
            maxPeriodView.setTextColor(Color.parseColor("#F15887"));
        }else if(entity.getMaxPeriodValue() < 3.9){
            maxPeriodView.setTextColor(Color.parseColor("#645AFF"));
        }else{
            maxPeriodView.setTextColor(Color.parseColor("#14D2B8"));
        }

        //最低血糖
        if(entity.getMinPeriodValue() > 10){
            minPeriodView.setTextColor(Color.parseColor("#F15887"));
        }else if(entity.getMinPeriodValue() < 3.9){
            minPeriodView.setTextColor(Color.parseColor("#645AFF"));
        }else{
            minPeriodView.setTextColor(Color.parseColor("#14D2B8"));
        }

    }

}
