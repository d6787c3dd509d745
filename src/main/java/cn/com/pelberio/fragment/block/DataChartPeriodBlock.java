/*
 * Shows a period's glucose in a combined chart with the device name and time span, and opens the
 * period history screen. setData stores the data, fills the header texts, and sets the chart data
 * and the left-axis maximum. It also installs an x-axis formatter that turns entry indexes into
 * dates from the same data. The detail click reads the stored data at tap time, so before the
 * first non-null setData it sends only the fixed from value.
 */
package cn.com.pelberio.fragment.block;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;
import cn.com.pelberio.activity.HistoryPeriodMessageActivity;

import com.github.mikephil.charting.charts.CombinedChart;

import app.model.SportChartData;
import app.chart.ChartConfigurator;
import app.util.AppUtils2;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

/**
 * 时段血糖
 */
public class DataChartPeriodBlock extends LinearLayout {

    private TextView deviceNameView;
    private TextView timeView;
    private CombinedChart chart;

    /**
     * Last non-null data passed to setData; the detail click reads it for periodId and deviceName.
     */
    private SportChartData periodData;
    public DataChartPeriodBlock(Context context) {
        this(context, null);
    }

    public DataChartPeriodBlock(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DataChartPeriodBlock(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_data_history_period_chart, this);
        deviceNameView = findViewById(R.id.device_name);
        timeView = findViewById(R.id.time);

        chart = findViewById(R.id.combined_chart);
        // The chart is styled once here; setData only changes the data, the left-axis maximum and
        // the x labels.
        new ChartConfigurator(getContext(),chart).setupWeekChart();

        findViewById(R.id.detail).setOnClickListener(v -> {
            final Intent intent = new Intent(getContext(), HistoryPeriodMessageActivity.class);
            intent.putExtra("from",101221);
            if (periodData != null) {
                intent.putExtra("periodId", periodData.getPeriodId());
                intent.putExtra("deviceName", periodData.getDeviceName());
            }
            AppUtils2.startActivityIntent(getContext(), intent);
        });

    }

    public void setData(SportChartData periodData) {
        // A null argument keeps the previous data and texts unchanged.
        if (periodData == null) {
            return;
        }
        this.periodData = periodData;
        deviceNameView.setText(getResources().getString(R.string.main_data_history_device, periodData.getDeviceName()));
        String time = periodData.getStartTime() + " - " + periodData.getEndTime();
        timeView.setText(time);

        chart.setData(periodData.getCombinedData());
        // Only the left-axis maximum comes from the data; setData does not touch the minimum.
        chart.getAxisLeft().setAxisMaximum(periodData.getMaxValue());

        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The formatter reads the dates of the object passed to this call, not a later
                // one.
                List<String> dates = periodData.getDates();
                String format = String.valueOf(value);
                // The x value is truncated to an index: 2.0 maps to dates.get(2), while with three
                // dates 5.0 falls through and shows as "5.0".
                if (dates != null && ((int)value) < dates.size()) {
                    format = dates.get((int) value);
                }
                return format;
            }
        });

        chart.invalidate();
    }
}
