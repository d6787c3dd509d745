/*
 * Shows a chart marker for the touched entry's x value. It looks up the nearest point in each of
 * three line data sets labelled max, min and mean, and prints each value rounded to one decimal
 * with "mmol/L", plus the entry's x formatted as a month and day. refreshContent finds the three
 * sets by label and calls findNearestValueText once per set. It hides the marker when a set is
 * missing, when the chart holds no LineData, or when filling the views throws.
 * getOffsetForDrawingAtPoint places the box above or below the point and shifts it left to stay
 * within the width of the chart given to the constructor.
 */
package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import cn.com.pelberio.R;

import app.util.DateUtil;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 显示最高、最低、平均值的标记视图
 */
public class BloodSugarMarker extends MarkerView {

    /**
     * refreshContent compares data set labels against these exactly, so whatever builds the chart
     * data must use the same labels or the marker stays hidden.
     */
    public final static String MIN_LABEL = "min";
    public final static String MAX_LABEL = "max";
    public final static String MEAN_LABEL = "mean";

    private View rootView;

    private Context context;
    private BarLineChartBase chart;

    private TextView timeView;
    private TextView maxView ;
    private TextView minView;
    private TextView meanView ;
    private LinearLayout lineView;

    /**
     * Pixel gap between the marker box and the highlighted point, used both when the box goes
     * below and when it goes above.
     */
    public final static int MARGIN = 10;


    /**
     * The layout must contain root, time, valueMax, valueMin, valueMean and line. refreshContent()
     * uses all of them without a null check.
     */
    public BloodSugarMarker(Context context, int layoutResource, BarLineChartBase chart) {
        super(context, layoutResource);
        rootView = findViewById(R.id.root);
        timeView = (TextView) findViewById(cn.com.pelberio.R.id.time);
        maxView = (TextView) findViewById(cn.com.pelberio.R.id.valueMax);
        minView = (TextView) findViewById(cn.com.pelberio.R.id.valueMin);
        meanView = (TextView) findViewById(cn.com.pelberio.R.id.valueMean);
        lineView = (LinearLayout) findViewById(cn.com.pelberio.R.id.line);
        this.context = context;
        this.chart = chart;
    }

    /**
     * Returns the rounded value of the entry in lineDataSet whose getX() is nearest to xPos, with
     * "mmol/L" appended. Returns "" for null input, an empty list, or an xPos outside the data's
     * getX() range.
     */
    private  String findNearestValueText(float xPos,Entry e,LineDataSet lineDataSet){
        String valueText = "" ;
        if(lineDataSet == null || e == null)
            return valueText;
        List<Entry> entries = lineDataSet.getValues();
        if(entries == null || entries.size() == 0)
            return  valueText;
        // Sorting by getX() ascending makes the first and last entries the range ends checked
        // below.
        Collections.sort(entries, new Comparator<Entry>() {
            @Override
            public int compare(Entry o1, Entry o2) {
                if(o1.getX() > o2.getX()){
                    return  1;
                }else if(o1.getX() == o2.getX()){
                    return 0;
                }else{
                    return  -1;
                }
            }
        });
        if(entries.get(0).getX() > xPos || entries.get(entries.size() -1).getX() < xPos){//选中值没有数据或应该没有竖线
            return  valueText;
        }
        // The first entry's distance is the starting best; the loop below compares index 0 again,
        // which cannot replace it because the test is strict.
        float minDE = entries.get(0).getX() > xPos ?  (entries.get(0).getX() - xPos) : (xPos - entries.get(0).getX());
        Entry minEntry = entries.get(0);

        float currentDE = 0f;

        // Strict ">" keeps the earlier entry on a tie. Two points equally far from xPos resolve to
        // the lower getX().
        for(int i= 0 ; i < entries.size() ; i++){
            currentDE = entries.get(i).getX() > xPos ?  (entries.get(i).getX() - xPos) : (xPos - entries.get(i).getX());
            if(minDE > currentDE){
                minDE = currentDE;
                minEntry = entries.get(i);
            }
        }
        if(minEntry != null){
            // Float.toString gives the shortest decimal form, so BigDecimal rounds the printed
            // digits; e.g. getY() 5.25 becomes "5.25", HALF_UP gives 5.3, and the text is
            // "5.3mmol/L".
            float value = minEntry.getY() ;
            BigDecimal bigDecimal = new BigDecimal(Float.toString(value));
            value = bigDecimal.setScale(1,BigDecimal.ROUND_HALF_UP).floatValue();
            valueText = value + "mmol/L";
        }
        return  valueText;
    }



    /**
     * Returns the offset of the MarkerView relative to the highlighted point,
     * keeping it inside the chart.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {

        MPPointF mOffset = getOffset();
        float width = getWidth();
        float height = getHeight();
        float extraMargin = 5;//和血糖最近的点距离
        float totalWidth = chart != null ? chart.getWidth() : 0;

        // With a height of 100, a point at posY 80 lies within 110 of the top, so the box goes
        // below with y = 10; at posY 300 it goes above with y = -100 - 10 - 5 = -115.
        if (posY <= height + MARGIN) {
            //上方空间不足，显示在点的下方
            mOffset.y = MARGIN;
        } else {
            //显示在点的上方
            mOffset.y = -height - MARGIN - extraMargin;
        }
        //默认在右边
        mOffset.x = 0;
        //超过一半宽度时居中显示
        if(posX > width / 2){
            mOffset.x = - width /2;
        }
        // With a chart 1000 wide and a box 200 wide, posX 950 gives 950 + 100 = 1050 > 1000, so x
        // = -200 puts the box fully left of the point. A null or unmeasured chart gives 0 here,
        // and the else branch falls back to the marker's own width.
        if(totalWidth > 0){//外部传入
            if(totalWidth < (posX + width / 2)){
                mOffset.x = - width;
            }
        }else{//用width（不合理，只用于不能获取外部传入宽度的时候使用）
            if(posX > width){
                mOffset.x = - width;
            }
        }
        return mOffset;
    }

    @Override
    public void refreshContent(Entry entry, Highlight highlight) {
        // Without an entry, highlight or chart the views keep what they showed last; only the base
        // refresh runs.
        if(entry == null || highlight == null || chart == null){
            super.refreshContent(entry, highlight);
            return;
        }
        try{
            rootView.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            LineData rangeChartDataWrapper = chart.getData() instanceof LineData?(LineData) chart.getData() : null;
            if (rangeChartDataWrapper != null) {
                //取出最高、最低、平均三条线
                LineDataSet highValue = null;
                LineDataSet low = null;
                LineDataSet mean = null;
                for(int i= 0 ; i < rangeChartDataWrapper.getDataSetCount() ; i++){
                    // The cast is unchecked; a data set of another type throws ClassCastException,
                    // which the catch below turns into a hidden marker.
                    LineDataSet lineDataSet = (LineDataSet) rangeChartDataWrapper.getDataSetByIndex(i);
                    if(lineDataSet == null ){
                        continue;
                    }
                    // Sets labelled "打点" are skipped. If two sets carry the same one of the three
                    // labels, the later one by index wins.
                    if( "打点".equals(lineDataSet.getLabel())){
                        continue;
                    }
                    if(MAX_LABEL.equals(lineDataSet.getLabel())){
                        highValue = lineDataSet;
                    }
                    if(MIN_LABEL.equals(lineDataSet.getLabel())){
                        low = lineDataSet;
                    }
                    if(MEAN_LABEL.equals(lineDataSet.getLabel())){
                        mean = lineDataSet;
                    }
                }
                // 缺少任一条线时隐藏标记
                if(highValue == null || mean == null || low == null){
                    rootView.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                    // This path returns without calling super.refreshContent. Every other path
                    // reaches it.
                    return;
                }else{
                    // The same x is looked up in all three sets, so each row reports that set's
                    // point nearest the touched entry. A set whose x range does not cover xPos
                    // yields "" and its row is hidden below.
                    float xPos = entry.getX();

                    String maxVlaue = findNearestValueText(xPos,entry,highValue);
                    String minValue = findNearestValueText(xPos,entry,low);
                    String meanVlaue = findNearestValueText(xPos,entry,mean);
                    maxView.setText("早2：" + maxVlaue);
                    minView.setText("午2：" + minValue);
                    meanView.setText("晚2：" + meanVlaue);
                      maxView.setVisibility(maxVlaue.length() > 0 ? View.VISIBLE : View.GONE);
                      minView.setVisibility(minValue.length() > 0 ? View.VISIBLE : View.GONE);
                      meanView.setVisibility(meanVlaue.length() > 0 ? View.VISIBLE : View.GONE);


                     // The x value is truncated to a long and handed to DateUtil.formatMonthDay
                     // for the header row.
                     long time = (long)entry.getX();

                    timeView.setText("日期：" + DateUtil.formatMonthDay(time)
                           );

                }
            }else{
                rootView.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
            }
        }catch(Exception ex){
            // Any failure while filling the views hides the whole marker. Execution still falls
            // through to super.refreshContent.
            ex.printStackTrace();
            rootView.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
        }

        super.refreshContent(entry, highlight);
    }
}
