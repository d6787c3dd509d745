/*
 * Binds ReportData items to daily chart rows in a RecyclerView. onCreateViewHolder inflates a row
 * that holds a chart block and counts how many holders were created. onBindViewHolder passes the
 * item's line data, time and summary values to that chart, then picks the header background from
 * the in-target value.
 */
package app.adapter2;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.com.pelberio.R;
import cn.com.pelberio.fragment.block.DataChartDailyBlock;
import app.model.ReportData;
import app.ui.base.BaseRecyclerAdapter;

/**
 * 历史数据适配器
 */
public class DailyChartAdapter extends BaseRecyclerAdapter<DailyChartAdapter.DailyChartHolder, ReportData> {
    /**
     * Number of holders created so far, used only for logging. It grows with the rows the
     * RecyclerView inflates, not with the items bound.
     */
    private int createCount;

    public DailyChartAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        Log.i("onBindViewHolder", "绘制的iteme位置: " + position);
        ReportData data = getItem(position);
        DailyChartHolder dailyChartHolder = (DailyChartHolder) holder;
        if (data != null) {
            dailyChartHolder.chart.bindData(data.getLineData(), data.getTime(), data.getAverageValue(), data.getMaxValue(), data.getMinValue(), data.getInTargetValue(), 0);
            // Header colour bands: below 60 uses the red background, above 80 the green one, and
            // 60 through 80 inclusive the blue one. For example, 75 gives blue and 59.9 gives red.
            if (data.getInTargetValue() < 60.f) {
                dailyChartHolder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_red);
            } else if (data.getInTargetValue() > 80.f) {
                dailyChartHolder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_green);
            } else {
                dailyChartHolder.chart.setTopBackgroundResource(R.drawable.history_daily_bg_blue);
            }
        }


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        createCount++;
        Log.i("onBindViewHolder", "绘制的item个数: " + createCount);
        return new DailyChartHolder(inflater.inflate(R.layout.layout_history_daily_item, parent, false));
    }

    public class DailyChartHolder extends RecyclerView.ViewHolder {
        /**
         * The chart block is found once in the constructor and reused for every bind of this
         * holder.
         */
        private DataChartDailyBlock chart;

        public DailyChartHolder(@NonNull View itemView) {
            super(itemView);
            chart = itemView.findViewById(R.id.daily_chart);
        }
    }
}
