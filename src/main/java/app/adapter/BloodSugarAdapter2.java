/*
 * Binds one blood-sugar summary per row of a MultiType list into a card that pairs an activity
 * with the glucose change around it. onBindViewHolder builds the title from the summary's sport
 * entity and the change badge from its start and end values. When line data is present, it hands
 * that data to setupChart and labels six tick views along the same time window. The window is the
 * activity's start and end widened by windowMillis on both sides, and the chart axis and the tick
 * labels compute it the same way so they line up.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import cn.com.pelberio.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;

import app.util.AppUtils2;
import app.util.DateUtil;

import app.chart.ChartConfigurator;

import app.model.BloodSugarSummary;


import me.drakeet.multitype.ItemViewBinder;

public class BloodSugarAdapter2 extends ItemViewBinder<BloodSugarSummary, BloodSugarAdapter2.BloodSugarHolder> {

    private Context context;
    // padding added before and after the activity on the time axis
    private long windowMillis = 15 * 60 * 1000L;

    public BloodSugarAdapter2(Context context) {
        this.context = context;
    }

    public class BloodSugarHolder extends RecyclerView.ViewHolder {

        /**
         * Six tick labels under the chart, filled in index order from the window start; both loops
         * in onBindViewHolder write exactly six, so this length and those loops must change
         * together.
         */
        private TextView[] valueViews = new TextView[6];
        private TextView messageView;
        private TextView changeValueView;
        private ImageView statusImage;
        private View statusLayout;
        private TextView changeNameView;
        private LineChart chart;
        private TextView titleView;
        private View dividerView;

        public BloodSugarHolder(View itemView) {
            super(itemView);

            messageView = (TextView) itemView.findViewById(R.id.tvMessage);
            changeValueView = (TextView) itemView.findViewById(R.id.tvChangValue);
            changeNameView = (TextView) itemView.findViewById(R.id.tvChangName);
            statusImage = (ImageView) itemView.findViewById(R.id.imgStatus);
            statusLayout = (View) itemView.findViewById(R.id.clStatus);
            chart = (LineChart) itemView.findViewById(R.id.lineChar);
            titleView = (TextView)itemView.findViewById(R.id.tvTitle);
            dividerView = (View)itemView.findViewById(R.id.viewFgx);
            valueViews[0] = (TextView) itemView.findViewById(R.id.tv1);
            valueViews[1] = (TextView) itemView.findViewById(R.id.tv2);
            valueViews[2] = (TextView) itemView.findViewById(R.id.tv3);
            valueViews[3] = (TextView) itemView.findViewById(R.id.tv4);
            valueViews[4] = (TextView) itemView.findViewById(R.id.tv5);
            valueViews[5] = (TextView) itemView.findViewById(R.id.tv6);
        }
    }

    @NonNull
    @Override
    public BloodSugarHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        return new BloodSugarHolder(layoutInflater.inflate(R.layout.item_view_sport_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull BloodSugarHolder holder, @NonNull BloodSugarSummary summary) {
        // The first summary in the list hides its divider, so no line appears above the top card.
        holder.dividerView.setVisibility(summary.isFirst()?View.GONE: View.VISIBLE);
        // All the remaining views depend on the sport entity; when it is null only the divider
        // visibility is updated for this row.
        if (summary.getSportEntity()!=null){
            // Entity time is in seconds and is scaled to milliseconds for the date formatter.
            String time = DateUtil.formatMonthDayTime(summary.getSportEntity().getTime()*1000L);
            //date, sportType, activityTime
            holder.titleView.setText(time+" "+summary.getSportEntity().getType()+" "+DateUtil.formatDuration(summary.getSportEntity().getDuration()));
            // The badge shows only the size of the change; direction comes from the icon and
            // colour chosen below. Example: start 7.8 and end 6.3 give 1.5 and take the downward
            // branch.
            float change = Math.abs(summary.getStartValue() - summary.getEndValue());
            // An end time of 0 shows a placeholder instead of a number, while the direction branch
            // below still runs on the raw start and end values.
            holder.changeValueView.setText(summary.getEndTime()==0?"-.-":""+ AppUtils2.round1Decimal(change));
            // A positive start minus end takes the down-arrow, green branch; exactly equal takes
            // the right-arrow, green branch; anything else takes the up-arrow, red branch.
            if (summary.getStartValue()-summary.getEndValue()>0){
                holder.statusImage.setImageResource(R.mipmap.icon_white_arrow_bottom);
                holder.statusLayout.setBackgroundResource(R.drawable.bg_analy_food_green);
                holder.changeNameView.setText("血糖下降");
            }
            else if (summary.getStartValue()-summary.getEndValue() == 0){
                holder.statusImage.setImageResource(R.mipmap.icon_white_arrow_right);
                holder.statusLayout.setBackgroundResource(R.drawable.bg_analy_food_green);
                holder.changeNameView.setText("血糖持平");
            }
            else{
                holder.statusImage.setImageResource(R.mipmap.icon_white_arrow_top);
                holder.statusLayout.setBackgroundResource(R.drawable.bg_analy_food_red);
                holder.changeNameView.setText("血糖上升");
            }
            holder.messageView.setText(summary.getMessage());

            // Without line data the chart is cleared and the tick labels are blanked, so a reused
            // holder keeps nothing from an earlier summary.
            if (summary.getLineData()!=null){
                setupChart(context, holder.chart, summary.getLineData(), summary.getSportEntity().getTime() * 1000L, summary.getSportEntity().getDuration(), summary.getMaxValue(), summary.getMinValue());
                // Window in milliseconds: start time minus the padding, up to start plus duration
                // seconds × 1000 plus the padding, the same range setupChart gives the x-axis.
                long startTime = summary.getSportEntity().getTime() *1000L - windowMillis;
                long endTime = summary.getSportEntity().getTime() *1000L + summary.getSportEntity().getDuration()*1000 + windowMillis;
                // Six labels at equal steps from the window start, so the last label sits one step
                // before the window end. Example: a 30-minute activity gives a 60-minute window
                // and a 10-minute step, with labels at −15, −5, +5, +15, +25 and +35 minutes from
                // the activity start.
                long stepCount = (endTime - startTime)/6;
                for (int i=0;i<6;i++){
                    holder.valueViews[i].setText(DateUtil.formatTime(startTime+i*stepCount));
                }
            } else {
                holder.chart.clear();
                for (int i=0;i<6;i++){
                    holder.valueViews[i].setText("");
                }
            }
        }
    }

    /**
     * Sets the y-range from the data's extremes and the x-range from the padded activity window,
     * then attaches the data and redraws. startTime is in milliseconds and duration in seconds.
     */
    private void setupChart(final Context context, LineChart lineChart, LineData lineData, long startTime, long duration, float maxValue, float minValue) {
        ChartConfigurator chartConfigurator = new ChartConfigurator(context, lineChart);
        // The lower bound is 2 when minValue is above 2.0 and 0 otherwise: minValue 5.2 gives 2,
        // while minValue 1.8 gives 0.
        float axisMin = minValue > 2.0? 2:0;
        chartConfigurator.setupRangeChart(axisMin);
        // The upper bound stays at 11.1 unless maxValue exceeds it, in which case it gets 2 units
        // of headroom: maxValue 13.4 gives 15.4, while maxValue 9.0 gives 11.1.
        float axisMax = maxValue > 11.1? maxValue + 2: 11.1f;
        // These explicit left-axis limits are applied after setupRangeChart has run, so they are
        // the last values set on that axis.
        lineChart.getAxisLeft().setAxisMinimum(axisMin);
        lineChart.getAxisLeft().setAxisMaximum(axisMax);
        lineChart.setData(lineData);
        // X values are millisecond timestamps, and the range is the same padded window used for
        // the tick labels in onBindViewHolder.
        lineChart.getXAxis().setAxisMaximum(startTime + duration * 1000L + windowMillis);
        lineChart.getXAxis().setAxisMinimum(startTime - windowMillis);
        lineChart.getXAxis().setDrawAxisLine(false);

        // Each x value is rendered as the plain string form of the float.
        lineChart.getXAxis().setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return value + "";
            }
        });

        // Forces a redraw so the new data and axis limits appear at once.
        lineChart.invalidate();
    }

}
