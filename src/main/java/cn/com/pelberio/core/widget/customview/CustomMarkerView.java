/*
 * Chart marker popup that shows the highlighted point's value with one decimal, plus a time string
 * built from the chart's x labels. The chart library calls refreshContent for each highlight, then
 * asks getXOffset and getYOffset where to place the view relative to the touched point. The
 * chartType given at construction chooses how a date prefix is added to the x label. The
 * three-argument constructor leaves it at -1, which shows the bare label.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.widget.TextView;

import cn.com.pelberio.R;
import cn.com.pelberio.core.util.DensityUtil;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.BarLineScatterCandleBubbleDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.Calendar;

public class CustomMarkerView extends MarkerView {
    /**
     * 显示的图表组合控件
     */
    private CombinedChart bloodSugarCombinedChart;

    /**
     * 图表类型，决定时间的显示格式
     */
    private int chartType = -1;
    /**
     * Looked up in the inflated marker layout. layoutResource must contain both ids, or
     * refreshContent would call setText on null.
     */
    private TextView bloodSugarValueTextView, bloodSugarTimeTextView;

    public CustomMarkerView(Context context, int layoutResource, CombinedChart combinedChart) {
        super(context, layoutResource);
        this.bloodSugarCombinedChart = combinedChart;
        bloodSugarValueTextView = (TextView) findViewById(R.id.bloodSugarValueTextView);
        bloodSugarTimeTextView = (TextView) findViewById(R.id.bloodSugarTimeTextView);
    }

    public CustomMarkerView(Context context, int layoutResource, CombinedChart combinedChart, int chartType) {
        super(context, layoutResource);
        this.bloodSugarCombinedChart = combinedChart;
        this.chartType = chartType;
        bloodSugarValueTextView = (TextView) findViewById(R.id.bloodSugarValueTextView);
        bloodSugarTimeTextView = (TextView) findViewById(R.id.bloodSugarTimeTextView);
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // The pattern always shows one decimal and at least one integer digit, e.g. 12.34 gives
        // "12.3", 5 gives "5.0" and 0.5 gives "0.5".
        DecimalFormat decimalFormat = new DecimalFormat("##0.0");
        //血糖值显示
        String value = decimalFormat.format(entry.getVal());
        bloodSugarValueTextView.setText(value);
        //当前value对应的X轴坐标的数据类型为string
        String time;
        switch (chartType) {
            case 0://格式：月.日 + 时间
                // The prefix is always the device's current month and day, read at each refresh,
                // not taken from the entry.
                Calendar curCalendar = Calendar.getInstance();
                int curMonth = curCalendar.get(Calendar.MONTH) + 1;
                int curDay = curCalendar.get(Calendar.DAY_OF_MONTH);
                time = lessThanTen(curMonth) + "." + lessThanTen(curDay) + " " + bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex());
                break;
            case 1://格式：月.日 + 时间
                Calendar calendar = Calendar.getInstance();
                int month = calendar.get(Calendar.MONTH) + 1;
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // Stepping back one day through Calendar crosses month and year boundaries, so the
                // first of a month yields the last day of the previous month.
                calendar.add(Calendar.DAY_OF_MONTH, -1);
                int preMonth = calendar.get(Calendar.MONTH) + 1;
                int preDay = calendar.get(Calendar.DAY_OF_MONTH);
                //昨天和当天的分隔点
                if (entry.getXIndex() >= 480) {//当天的历史血糖记录
                    // A label containing '/' is not shown; the time part becomes 00:00 under the
                    // chosen date instead.
                    if (bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex()).contains("/")) {
                        time = lessThanTen(month) + "." + lessThanTen(day) + " " + "00:00";
                    } else {
                        time = lessThanTen(month) + "." + lessThanTen(day) + " " + bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex());
                    }
                } else {//前一天的历史血糖记录
                    // Same rule as above, but with yesterday's month and day as the prefix.
                    if (bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex()).contains("/")) {
                        time = lessThanTen(preMonth) + "." + lessThanTen(preDay) + " " + "00:00";
                    } else {
                        time = lessThanTen(preMonth) + "." + lessThanTen(preDay) + " " + bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex());
                    }
                }
                break;
            case 3://格式：数据集标签（/ 替换为 .） + 时间
                //按 entry 中保存的下标取得对应的数据集
                BarLineScatterCandleBubbleDataSet dataSet = (BarLineScatterCandleBubbleDataSet) bloodSugarCombinedChart.getData().
                        getDataSets().get(((Integer) entry.getData()).intValue());
                // entry.getData() must hold an Integer, or the cast above fails. Slashes in the
                // data set label become dots, e.g. label "a/b" with x label "08:30" shows "a.b
                // 08:30".
                String dateId = dataSet.getLabel().replace('/', '.');
                time = dateId + " " + bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex());
                break;
            // Covers -1 and any type not listed, including 2: the x label is shown alone.
            default:
                time = bloodSugarCombinedChart.getData().getXVals().get(entry.getXIndex());
                break;
        }
        bloodSugarTimeTextView.setText(time);
    }

    /**
     * Left-pads month and day values below ten with one zero, e.g. 7 gives "07" and 12 stays "12".
     */
    public String lessThanTen(int num) {
        String str = String.valueOf(num);
        if (num < 10) {
            str = "0" + num;
        }
        return str;
    }

    /**
     * The point's x is compared with half of the first value from getScreenWidthAndHeight, not
     * with the chart width. Points on the left shift the marker left by a tenth of its width, so
     * it sits mostly to the right of the point. Other points shift it by its full width, so it
     * sits to the left. For a 200 px wide marker the offset is -20 or -200.
     */
    @Override
    public int getXOffset(float xpos) {
        // 设置横越x轴的位置
        if (xpos < DensityUtil.getScreenWidthAndHeight(getContext())[0] / 2) {
            return -(getWidth() / 10);
        } else {
            return -getWidth();
        }
    }

    /**
     * Shifting up by the full height puts the marker's bottom edge at the touched point.
     */
    @Override
    public int getYOffset(float ypos) {
        // 设置横越y轴的位置
        return -getHeight();
    }
}
