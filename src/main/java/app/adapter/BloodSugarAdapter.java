package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.b.g0;

import app.chart.ChartConfigurator;
import app.model.BloodSugarChartInfo;
import app.util.DateUtil;

import cn.com.pelberio.R;

import com.github.mikephil.charting.charts.LineChart;

import e.f.a.a.g.m_2;
import e.f.a.a.h.l_2;

/**
 * Binds one chart card per BloodSugarChartInfo: a dated title, a message and a line chart of that
 * day.
 */
public class BloodSugarAdapter extends i.a.a.f_2<BloodSugarChartInfo, BloodSugarAdapter.BloodSugarHolder> {

    private Context context;

    public BloodSugarAdapter(Context mContext) {
        context = mContext;
    }

    @Override
    @g0
    public BloodSugarHolder f(@g0 LayoutInflater inflater, @g0 ViewGroup parent) {
        return new BloodSugarHolder(inflater.inflate(R.layout.item_view_blood_sugar_layout, parent, false));
    }

    /**
     * The title is the formatted month and day followed by a fixed analysis suffix.
     */
    @Override
    public void d(@g0 BloodSugarHolder holder, @g0 BloodSugarChartInfo item) {
        BloodSugarHolder.getTimeText(holder).setText(DateUtil.formatMonthDay(item.getTime()) + "动态血糖数据分析");
        BloodSugarHolder.getMessageText(holder).setText(item.getMessage());
        drawBloodChart(context,BloodSugarHolder.getChart(holder),item.getLineData(),item.getTime(),item.getMaxValue(),item.getMinValue());
    }

    //绘制折线图
    private void drawBloodChart(Context context, LineChart chart, m_2 data, long time, float maxVale, float minValue) {
        // The Y axis starts at 2 only when minValue is above 2, else at 0. The top stays 11.1
        // unless maxVale exceeds it, then it is maxVale plus 2; for example 13.4 gives 15.4.
        ChartConfigurator cc = new ChartConfigurator(context, chart);

        float axisMin = 0;
        if (minValue > 2){
            axisMin = 2;
        }
        cc.setupRangeChart(axisMin);

        float axisMax = 11.1f;
        if (maxVale > 11.1) {
            axisMax = maxVale + 2;
        }
        chart.getAxisLeft().e0(axisMin);
        chart.getAxisLeft().c0(axisMax);
        chart.setData(data);

        // The X axis covers the whole calendar day containing time, from getStartOfDay to
        // getEndOfDay.
        chart.getXAxis().e0(DateUtil.getStartOfDay(time));
        chart.getXAxis().c0(DateUtil.getEndOfDay(time));
        chart.getXAxis().g0(false);
        chart.getXAxis().u0(new l_2() {
            @Override
            public String h(float value) {
                return value + "";
            }
        });
        chart.invalidate();
    }

    /**
     * Holds the views from item_view_blood_sugar_layout. The static getters let the outer adapter
     * reach them.
     */
    public class BloodSugarHolder extends RecyclerView.e0 {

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
