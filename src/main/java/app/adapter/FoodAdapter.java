/*
 * Binds one meal record per list row, showing the meal's type, time, name and photos beside its
 * glucose start, peak and end readings and a trend chart. onBindViewHolder does all of its work
 * only when the record has a food. It derives two fluctuation figures and colours readings by
 * fixed thresholds. It then draws the chart through drawFoodTrendChart, labels six time ticks
 * under it and fills the photo banner through bindBanner. The chart window and the tick labels
 * share intervalMillis, so both run from 15 minutes before the meal to 2 hours 15 minutes after
 * it.
 */
package app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

import app.adapter2.ImageAdapter;
import app.chart.ChartConfigurator;
import app.model.BloodSugarDetail;
import app.util.AppUtils2;
import app.util.DateUtil;

import cn.com.pelberio.R;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.youth.banner.Banner;


import java.util.Arrays;
import java.util.List;

public class FoodAdapter extends me.drakeet.multitype.ItemViewBinder<BloodSugarDetail, FoodAdapter.FoodHolder> {

    private Context context;

    /**
     * A padding of 15 minutes in milliseconds (900000), added before and after the meal's two-hour
     * window for both the chart's x-axis and the tick labels.
     */
    private long intervalMillis = 15 * 60 * 1000;

    public FoodAdapter(Context mContext) {
        context = mContext;

    }

    @Override
    @NonNull
    public FoodHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new FoodHolder(inflater.inflate(R.layout.item_view_food_layout, parent, false));
    }


    @Override
    public void onBindViewHolder(@NonNull FoodHolder holder, @NonNull BloodSugarDetail item) {
        // Hides the divider on the first record, so the divider only separates a record from the
        // one above it.
        FoodHolder.getDivider(holder).setVisibility(item.isFirst() ? View.GONE : View.VISIBLE);
        if (item.getFood() != null) {
            // The food type is used as an index into the food_type string array; a type outside
            // the array's range throws IndexOutOfBoundsException.
            List<String> foodType = Arrays.asList(context.getResources().getStringArray(R.array.food_type));
            // The food's time is multiplied by 1000, so it is read as seconds, whereas the
            // record's start, peak and end times go to DateUtil.formatTime unscaled.
            FoodHolder.getTimeText(holder).setText(DateUtil.formatMonthDayTime(item.getFood().getTime() * 1000L));
            FoodHolder.getFoodTypeText(holder).setText(foodType.get(item.getFood().getType()) + "数据分析");

            //血糖波动最高值等于血糖峰值（该峰值不一定是这24小时最高值最高值）-血糖起值
            float maxFluctuateValue = AppUtils2.round1Decimal(item.getMaxValue() - item.getStartValue());
            // The difference of peak minus start is rounded to one decimal, and a negative
            // difference is shown as 0. The marker line is selected above 3.9, e.g. a start of 5.2
            // and a peak of 9.6 give 4.4 and a selected line.
            FoodHolder.getFluctuateMaxText(holder).setText(String.valueOf(maxFluctuateValue < 0 ? 0 : maxFluctuateValue));
            FoodHolder.getFluctuateMaxLine(holder).setSelected(maxFluctuateValue > 3.9);

            //血糖波动终值等于血糖终值-血糖起值
            float endFluctuateValue = AppUtils2.round1Decimal(Math.abs(item.getStartValue() - item.getEndValue()));
            // The end fluctuation is the absolute difference of start and end, so a fall counts
            // the same as a rise, e.g. 8.0 to 6.1 gives 1.9. With no end time (0) the text shows
            // -.-, but the marker line below is still selected from the end value when the
            // difference exceeds 2.2.
            FoodHolder.getFluctuateEndText(holder).setText(item.getEndTime() == 0? "-.-" : String.valueOf(endFluctuateValue));
            FoodHolder.getFluctuateEndLine(holder).setSelected(endFluctuateValue > 2.2);
            FoodHolder.getFoodNameText(holder).setText(item.getFood().getContent());
            FoodHolder.getEatTimeStartText(holder).setText(DateUtil.formatTime(item.getStartTime()));
            FoodHolder.getEatValueStartText(holder).setText(String.valueOf(item.getStartValue()));
            FoodHolder.getEatValueStartText(holder).setTextColor(Color.parseColor(item.getStartValue() > 7.8 ? "#E55555" : "#26C3A8"));//     只有当起值>7.8时，起值的数值变成红色字体
            Log.i("timeMax","获取到的最高值: " + item.getMaxTime());
            FoodHolder.getMaxTimeText(holder).setText(DateUtil.formatTime(item.getMaxTime()));

            FoodHolder.getMaxValueText(holder).setText(String.valueOf(item.getMaxValue()));
            // Peak colour bands: below 7.8, from 7.8 through 10 inclusive, and above 10. For
            // example, 10.0 falls in the middle band and 10.1 in the top one.
            if (item.getMaxValue() < 7.8) {
                //绿色；
                FoodHolder.getMaxValueText(holder).setTextColor(Color.parseColor("#26C3A8"));
            } else if (item.getMaxValue() >= 7.8 && item.getMaxValue() <= 10) {
                //橘黄色，
                FoodHolder.getMaxValueText(holder).setTextColor(Color.parseColor("#F78102"));
            }  else {
                //红色，
                FoodHolder.getMaxValueText(holder).setTextColor(Color.parseColor("#E55555"));
            }
            // An end time of 0 means there is no end reading. The end time shown is then the start
            // plus 2 hours (7,200,000 ms), e.g. a start at 12:30 shows 14:30, and the value shows
            // -.-.
            if (item.getEndTime() == 0) {
                FoodHolder.getEatTimeEndText(holder).setText(DateUtil.formatTime(item.getStartTime() + 2*60*60*1000));
                FoodHolder.getEatValueEndText(holder).setText("-.-");


            } else {
                FoodHolder.getEatTimeEndText(holder).setText(DateUtil.formatTime(item.getEndTime()));
                FoodHolder.getEatValueEndText(holder).setText(String.valueOf(item.getEndValue()));

            }
            //终值值大于7.8显示红色
            FoodHolder.getEatValueEndText(holder).setTextColor(Color.parseColor(item.getEndValue() > 7.8 ? "#E55555" : "#26C3A8"));
            FoodHolder.getMessageText(holder).setText(item.getMessage());

            // The chart and its six tick labels are set only when the record carries line data.
            if(item.getLineData() != null){
                drawFoodTrendChart(context, FoodHolder.getChart(holder), item.getLineData(),item.getFood().getTime()*1000L,item.getMaxValue(),item.getMinValue());//饭前15分钟，  2小时
                long mStartTime = (item.getFood().getTime()*1000L-intervalMillis);
                long mEndTime = item.getFood().getTime()*1000L + 2*60*60*1000 + intervalMillis;
                // The window is 2 hours 30 minutes (9,000,000 ms), so each of the six steps is
                // 1,500,000 ms, or 25 minutes. For a meal at 12:00 the labels read 11:45, 12:10,
                // 12:35, 13:00, 13:25 and 13:50, and the window end at 14:15 gets no label.
                long timesapce = (mEndTime-mStartTime)/6;
                // The loop bound of 6 matches the six TextViews the holder collects into
                // valueTexts.
                for(int i = 0 ; i < 6; i++){
                    FoodHolder.getValueTexts(holder)[i].setText(DateUtil.formatTime(mStartTime + i * timesapce));
                }
            }
            // The photos come from the food, so the banner is bound only in this branch; a missing
            // or empty list hides it.
            bindBanner(item.getFood().getPicList(), FoodHolder.getBanner(holder));
        }
    }


    /**
     * Uses the same y-axis rules as the daily chart: the lower bound is 2 when the minimum exceeds
     * 2, else 0, and the upper bound is 11.1 unless the maximum exceeds it, then the maximum plus
     * 2. Here time is the meal time in milliseconds.
     */
    private void drawFoodTrendChart(Context context, LineChart chart, LineData data, long time, float maxVale, float minValue) {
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
        chart.getAxisLeft().setAxisMinimum(axisMin);
        chart.getAxisLeft().setAxisMaximum(axisMax);
        chart.setData(data);
        // The x-axis runs from the meal time minus 15 minutes to the meal time plus 2 hours 15
        // minutes, the same window that the tick labels divide.
        chart.getXAxis().setAxisMaximum(time + 2 * 60 * 60 * 1000 +intervalMillis);
        chart.getXAxis().setAxisMinimum(time -intervalMillis);//开始时间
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
     * Hides the banner for a null or empty list. Otherwise it installs a new ImageAdapter over the
     * URLs, with corners rounded by 10, a circle indicator, no automatic looping and horizontal
     * paging.
     */
    private void bindBanner(List<String> dataBeans, Banner banner) {
        if (dataBeans == null || dataBeans.size() == 0) {
            banner.setVisibility(View.GONE);
        } else {
            banner.setVisibility(View.VISIBLE);
            com.youth.banner.indicator.CircleIndicator bannerIndicator = new com.youth.banner.indicator.CircleIndicator(context);
            banner.setAdapter(new ImageAdapter(dataBeans, context))
                    .setBannerRound(10)
                    .setIndicator(bannerIndicator)
                    .isAutoLoop(false)
                    .setOrientation(Banner.HORIZONTAL);
        }
    }


    /**
     * Holds every view of a meal row, each looked up once by id; the static getters give the
     * adapter access to them.
     */
    public class FoodHolder extends RecyclerView.ViewHolder {

        private View divider;
        private TextView timeText;
        private TextView foodTypeText;
        private TextView maxTimeText;
        private TextView maxValueText;
        private TextView eatTimeEndText;
        private TextView eatValueEndText;
        private TextView messageText;
        private Banner banner;
        private TextView fluctuateMaxText;
        private TextView fluctuateEndText;
        private View fluctuateEndLine;
        private View fluctuateMaxLine;
        private TextView foodNameText;
        private TextView eatTimeStartText;
        private TextView eatValueStartText;
        private LineChart chart;
        /**
         * Six tick labels taken in id order tv1 to tv6, so array index i shows the tick i steps
         * after the window start in the bind loop.
         */
        private TextView[] valueTexts = new TextView[6];

        public FoodHolder(View itemView) {
            super(itemView);
            divider = itemView.findViewById(R.id.viewFgx);
            foodTypeText = itemView.findViewById(R.id.tvFoodType);
            fluctuateMaxText = itemView.findViewById(R.id.tvFluctuateMax);
            fluctuateEndText = itemView.findViewById(R.id.tvFluctuateEnd);
            eatTimeStartText = itemView.findViewById(R.id.tvEatTimeStart);
            eatValueStartText = itemView.findViewById(R.id.tvEatValueStart);
            maxTimeText = itemView.findViewById(R.id.tvMaxTime);
            maxValueText = itemView.findViewById(R.id.tvMaxValue);
            eatTimeEndText = itemView.findViewById(R.id.tvEatTimeEnd);
            eatValueEndText = itemView.findViewById(R.id.tvEatValueEnd);
            timeText = itemView.findViewById(R.id.tvTime);
            foodNameText = itemView.findViewById(R.id.tvFoodName);
            chart = itemView.findViewById(R.id.lineChar);
            messageText = itemView.findViewById(R.id.tvMessage);
            banner = itemView.findViewById(R.id.banner);
            fluctuateEndLine = itemView.findViewById(R.id.lineFluctuateEnd);
            fluctuateMaxLine = itemView.findViewById(R.id.lineFluctuateMax);

            valueTexts[0] = itemView.findViewById(R.id.tv1);
            valueTexts[1] = itemView.findViewById(R.id.tv2);
            valueTexts[2] = itemView.findViewById(R.id.tv3);
            valueTexts[3] = itemView.findViewById(R.id.tv4);
            valueTexts[4] = itemView.findViewById(R.id.tv5);
            valueTexts[5] = itemView.findViewById(R.id.tv6);

        }

        public static View getDivider(FoodHolder holder) {
            return holder.divider;
        }

        public static TextView getTimeText(FoodHolder holder) {
            return holder.timeText;
        }

        public static TextView getMaxTimeText(FoodHolder holder) {
            return holder.maxTimeText;
        }

        public static TextView getMaxValueText(FoodHolder holder) {
            return holder.maxValueText;
        }

        //终值时间
        public static TextView getEatTimeEndText(FoodHolder holder) {
            return holder.eatTimeEndText;
        }
//终值值
        public static TextView getEatValueEndText(FoodHolder holder) {
            return holder.eatValueEndText;
        }

        public static TextView getMessageText(FoodHolder holder) {
            return holder.messageText;
        }

        public static LineChart getChart(FoodHolder holder) {
            return holder.chart;
        }

        public static TextView[] getValueTexts(FoodHolder holder) {
            return holder.valueTexts;
        }

        public static Banner getBanner(FoodHolder holder) {
            return holder.banner;
        }

        public static TextView getFoodTypeText(FoodHolder holder) {
            return holder.foodTypeText;
        }

        public static TextView getFluctuateMaxText(FoodHolder holder) {
            return holder.fluctuateMaxText;
        }

        public static View getFluctuateMaxLine(FoodHolder holder) {
            return holder.fluctuateMaxLine;
        }

        public static TextView getFluctuateEndText(FoodHolder holder) {
            return holder.fluctuateEndText;
        }

        public static View getFluctuateEndLine(FoodHolder holder) {
            return holder.fluctuateEndLine;
        }

        public static TextView getFoodNameText(FoodHolder holder) {
            return holder.foodNameText;
        }

        public static TextView getEatTimeStartText(FoodHolder holder) {
            return holder.eatTimeStartText;
        }

        public static TextView getEatValueStartText(FoodHolder holder) {
            return holder.eatValueStartText;
        }

    }
}
