/*
 * Binds one blood-sugar item per list row. onCreateViewHolder inflates the row layout, and
 * BloodSugarHolder looks up its title, message and chart views once. onBindViewHolder fills the
 * two texts and passes the item's line data, timestamp and extremes to drawBloodChart. That method
 * derives the y-axis range from the item's minimum and maximum and pins the x-axis to the calendar
 * day that holds the timestamp. The context given to the constructor is kept to build a chart
 * configurator on every bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.chart.ChartConfigurator;
import app.model.BloodSugarChartInfo;
import app.util.DateUtil;

import cn.com.pelberio.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;


public class BloodSugarAdapter extends me.drakeet.multitype.ItemViewBinder<BloodSugarChartInfo, BloodSugarAdapter.BloodSugarHolder> {

    private Context context;

    public BloodSugarAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    @NonNull
    public BloodSugarHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BloodSugarHolder(inflater.inflate(R.layout.item_view_blood_sugar_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BloodSugarHolder holder, @NonNull BloodSugarChartInfo item) {
        // The title is the month and day of the item's time followed by a fixed label; the same
        // time also fixes the chart's one-day window below.
        BloodSugarHolder.getTimeText(holder).setText(DateUtil.formatMonthDay(item.getTime()) + "动态血糖数据分析");
        BloodSugarHolder.getMessageText(holder).setText(item.getMessage());
        drawBloodChart(context,BloodSugarHolder.getChart(holder),item.getLineData(),item.getTime(),item.getMaxValue(),item.getMinValue());
    }

    //绘制折线图
    private void drawBloodChart(Context context, LineChart chart, LineData data, long time, float maxVale, float minValue) {
        ChartConfigurator cc = new ChartConfigurator(context, chart);

        // The lower y bound is 2 when the minimum exceeds 2 and 0 otherwise, e.g. a minimum of 3.4
        // gives 2 and a minimum of 1.8 gives 0.
        float axisMin = 0;
        if (minValue > 2){
            axisMin = 2;
        }
        cc.setupRangeChart(axisMin);

        // The upper y bound stays at 11.1 unless the maximum passes it, in which case it is the
        // maximum plus 2, e.g. 13.5 gives 15.5 while 9.8 keeps 11.1.
        float axisMax = 11.1f;
        if (maxVale > 11.1) {
            axisMax = maxVale + 2;
        }
        chart.getAxisLeft().setAxisMinimum(axisMin);
        chart.getAxisLeft().setAxisMaximum(axisMax);
        chart.setData(data);

        // The x-axis spans from the start to the end of the item's day, so each point is placed by
        // its time within that day.
        chart.getXAxis().setAxisMinimum(DateUtil.getStartOfDay(time));
        chart.getXAxis().setAxisMaximum(DateUtil.getEndOfDay(time));
        chart.getXAxis().setDrawAxisLine(false);
        chart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });
        // Redraws the chart so the new data and axis limits appear on the recycled view.
        chart.invalidate();
    }

    /**
     * Caches the three views of a row so binding does not search the layout each time; the adapter
     * reads them through the static getters.
     */
    public class BloodSugarHolder extends RecyclerView.ViewHolder {

        private TextView timeText;
        private TextView messageText;
        private LineChart chart;

        public BloodSugarHolder(View itemView) {
            super(itemView);
            timeText = itemView.findViewById(R.id.tvTime);
            messageText = itemView.findViewById(R.id.tvMessage);
            chart = itemView.findViewById(R.id.lineChar);
        }

        public static TextView getTimeText(BloodSugarHolder holder) {
            return holder.timeText;
        }

        public static TextView getMessageText(BloodSugarHolder holder) {
            return holder.messageText;
        }

        public static LineChart getChart(BloodSugarHolder holder) {
            return holder.chart;
        }
    }
}
