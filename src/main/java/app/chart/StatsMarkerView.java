/*
 * Shows a popup card for a highlighted point on a line chart, with the nearest values of the three
 * sets labelled "max", "min" and "mean" and a time of day worked out from the point's x.
 * refreshContent finds the three sets by label in the chart's LineData and calls findNearestValue
 * once for each. It then fills the views looked up in the constructor. If any of the three sets is
 * missing, or an exception occurs, the card is hidden. getOffsetForDrawingAtPoint keeps the card
 * beside the touch and within the chart's width.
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

public class StatsMarkerView extends MarkerView {

    public static final int OFFSET = 10;
    /**
     * refreshContent matches these against data set labels, and all three sets must be present for
     * the card to show.
     */
    public static final String KEY_MAX = "max";
    public static final String KEY_MIN = "min";
    public static final String KEY_MEAN = "mean";
    private static final float GAP = 5;
    /**
     * Supplies the data and the width used for placement. When it is null, refreshContent fills
     * nothing, and placement compares posX with the marker width.
     */
    private BarLineChartBase chart;
    private Context context;
    private View rootView;
    private TextView timeView;
    private TextView maxView;
    private TextView minView;
    private TextView meanView;
    private LinearLayout lineLayout;

    public StatsMarkerView(Context context, int layoutResource, BarLineChartBase chart) {
        super(context, layoutResource);
        rootView = findViewById(R.id.root);
        timeView = (TextView) findViewById(cn.com.pelberio.R.id.time);
        maxView = (TextView) findViewById(cn.com.pelberio.R.id.valueMax);
        minView = (TextView) findViewById(cn.com.pelberio.R.id.valueMin);
        meanView = (TextView) findViewById(cn.com.pelberio.R.id.valueMean);
        lineLayout = (LinearLayout) findViewById(cn.com.pelberio.R.id.line);
        this.context = context;
        this.chart = chart;
    }

    /**
     * Sorts the list returned by set.getValues() by x, in place, and then returns the y of the
     * entry closest to x, rounded half up to one decimal and followed by "mmol/L". It returns ""
     * when set or e is null, the list is empty, or x lies before the first or after the last
     * entry. On equal distances the earlier entry wins: entries at x 2 and 4 with x = 3 are both 1
     * away, so the one at 2 is used.
     */
    private String findNearestValue(float x, Entry e, LineDataSet set) {
        String value = "";
        if (set != null && e != null) {
            List<Entry> entryList = set.getValues();
            if (entryList != null && entryList.size() != 0) {
                Collections.sort(entryList, new Comparator<Entry>() {
                    @Override
                    public int compare(Entry o1, Entry o2) {
                        if (o1.getX() > o2.getX()) {
                            return 1;
                        } else if (o1.getX() == o2.getX()) {
                            return 0;
                        }
                        return -1;
                    }
                });
                if (entryList.get(0).getX() > x || entryList.get(entryList.size() - 1).getX() < x) {
                    return value;
                }
                float minDistance = entryList.get(0).getX() > x ? entryList.get(0).getX() - x : x - entryList.get(0).getX();
                Entry entryFinal = entryList.get(0);
                for (int i = 0; i < entryList.size(); i++) {
                    float distance = entryList.get(i).getX() > x ? entryList.get(i).getX() - x : x - entryList.get(i).getX();
                    if (minDistance > distance) {
                        entryFinal = entryList.get(i);
                        minDistance = distance;
                    }
                }
                if (entryFinal != null) {
                    float entryY = entryFinal.getY();
                    // The float's decimal text is rounded half up. 5.25f gives
                    // "5.3mmol/L".
                    BigDecimal bg = new BigDecimal(Float.toString(entryY));
                    bg = bg.setScale(1, BigDecimal.ROUND_HALF_UP);
                    // floatValue keeps a trailing ".0" for whole numbers, so 7f reads "7.0mmol/L".
                    value = bg.floatValue() + "mmol/L";
                }
            }
        }
        return value;
    }


    /**
     * Vertically the card goes OFFSET below the point when there is no room above (posY at most
     * markHeight + OFFSET), and otherwise fully above with OFFSET + GAP of clearance. Horizontally
     * it starts at the point, centres once posX passes half its width, and right-aligns when half
     * of it would cross the chart edge. Example: width 200, chart 1000, posX 950 gives offset.x =
     * -200.
     */
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float markWidth = getWidth();
        float markHeight = getHeight();
        float viewWith = 0;
        if (chart != null) {
            viewWith = chart.getWidth();
        }
        if (posY <= markHeight + OFFSET) {
            offset.y = OFFSET;
        } else {
            offset.y = -markHeight - OFFSET - GAP;
        }
        offset.x = 0;
        if (posX > markWidth / 2) {
            offset.x = -markWidth / 2;
        }

        if (viewWith > 0) {
            if (viewWith < markWidth / 2 + posX) {
                offset.x = -markWidth;
            }
        } else if (posX > markWidth) {
            offset.x = -markWidth;
        }
        return offset;
    }

    // runs each time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Any of e, highlight or chart being null skips filling, and only super.refreshContent
        // runs.
        if (e != null && highlight != null && chart != null) {
            try {
                rootView.setVisibility(View.VISIBLE);
                lineLayout.setVisibility(View.VISIBLE);
                LineData lineData = null;
                if (chart.getData() instanceof LineData) {
                    lineData = (LineData) chart.getData();
                }
                if (lineData != null) {
                    int dataSetCount = lineData.getDataSetCount();
                    LineDataSet maxSet = null;
                    LineDataSet minSet = null;
                    LineDataSet meanSet = null;
                    for (int i = 0; i < dataSetCount; i++) {
                        LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                        if (dataSet != null) {
                            if (!"打点".equals(dataSet.getLabel())) {
                                if (KEY_MAX.equals(dataSet.getLabel())) {
                                    maxSet = dataSet;
                                }
                                if (KEY_MIN.equals(dataSet.getLabel())) {
                                    minSet = dataSet;
                                }
                                if (KEY_MEAN.equals(dataSet.getLabel())) {
                                    meanSet = dataSet;
                                }
                            }
                        }
                    }
                    // In this case the method returns before super.refreshContent, unlike every
                    // other path through it.
                    if (maxSet == null || meanSet == null || minSet == null) {
                        rootView.setVisibility(View.GONE);
                        lineLayout.setVisibility(View.GONE);
                        return;
                    }
                    // All three strings use the highlighted entry's x, so each set reports its own
                    // value nearest to the same moment.
                    String maxStr = findNearestValue(e.getX(), e, maxSet);
                    String minStr = findNearestValue(e.getX(), e, minSet);
                    String meanStr = findNearestValue(e.getX(), e, meanSet);
                    maxView.setText("最高：" + maxStr);
                    minView.setText("最低：" + minStr);
                    meanView.setText("平均：" + meanStr);
                    // one x step is three minutes, counted from the start of today
                    long where = (long) (e.getX() * 3 * 60 * 1000);
                    // Example: x = 20 gives 20 * 3 * 60 * 1000 = 3,600,000 ms, one hour after the
                    // start of the day. The day comes from the device clock at draw time, not from
                    // the entry.
                    long startOfToDay = DateUtil.getStartOfDay(System.currentTimeMillis());
                    long nearestTime = where + startOfToDay;
                    timeView.setText("时间：" + DateUtil.formatTime(nearestTime));
                } else {
                    rootView.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                }
            } catch (Exception exc) {
                exc.printStackTrace();
                rootView.setVisibility(View.GONE);
                lineLayout.setVisibility(View.GONE);
            }
            super.refreshContent(e, highlight);
        } else {
            super.refreshContent(e, highlight);
        }
    }
}
