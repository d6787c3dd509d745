/*
 * Shows a popup card when a point on a line chart is highlighted: it gives the value of the "mean"
 * data set nearest to the point's x, plus a time for the point. refreshContent looks for that set
 * in the chart's LineData, gets a one-decimal "mmol/L" string from findNearestValue, and fills the
 * views found in the constructor, keeping the max and min views hidden. getOffsetForDrawingAtPoint
 * places the card above or below the touch and shifts it left near the right edge. An exception
 * while filling hides the card.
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

public class MeanMarkerView extends MarkerView {

    /**
     * Distances are in the same pixel units as getWidth and posY; GAP is added only when the card
     * sits above the point.
     */
    public static final int OFFSET = 10;
    public static final String KEY_MAX = "max";
    public static final String KEY_MIN = "min";
    public static final String KEY_MEAN = "mean";
    private static final float GAP = 5;
    /**
     * Provides both the data searched in refreshContent and the width used for placement. When it
     * is null, no text is filled, and placement compares posX with the marker width instead.
     */
    private BarLineChartBase chart;
    private Context context;
    private View rootView;
    private TextView timeView;
    private TextView maxView;
    private TextView minView;
    private TextView meanView;
    private LinearLayout lineLayout;

    /**
     * The layout must contain the root, time, valueMax, valueMin, valueMean and line ids, and line
     * must be a LinearLayout, or the cast fails here.
     */
    public MeanMarkerView(Context context, int layoutResource, BarLineChartBase chart) {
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
     * Returns the y of the meanSet entry closest in x, or "" when either argument is null, the set
     * is empty, or x lies outside the first-to-last x range. It first sorts the list returned by
     * getValues by x, in place. Only a strictly smaller distance replaces the pick, so on a tie
     * the earlier entry wins. Example: entries at x 0, 10 and 20 with x = 14 give distances 14, 4
     * and 6, so the entry at 10 is chosen.
     */
    private String findNearestValue(float x, Entry e, LineDataSet meanSet) {
        String value = "";
        if (meanSet != null && e != null) {
            List<Entry> entryList = meanSet.getValues();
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
                    // The float's decimal text is rounded half up. 5.25f rounds half up to
                    // 5.3 and reads "5.3mmol/L", with no space.
                    BigDecimal bg = new BigDecimal(Float.toString(entryY));
                    bg = bg.setScale(1, BigDecimal.ROUND_HALF_UP);
                    // A whole number keeps its decimal: 6f gives "6.0mmol/L".
                    value = bg.floatValue() + "mmol/L";
                }
            }
        }
        return value;
    }


    /**
     * Vertically, with markHeight 80, a posY of 50 is at most 90, so the card goes 10 below the
     * point; otherwise it goes fully above. Horizontally, the card starts at the point, centres
     * once posX passes half its width, and right-aligns when its half would cross the chart edge.
     * Example: width 200, chart 1000, posX 950 gives 1000 < 1050, so offset.x = -200.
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
        // super.refreshContent runs on every path, after the views are filled or hidden.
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
                    LineDataSet meanSet = null;
                    // If several sets are labelled "mean", the last one is kept. A set that is not
                    // a LineDataSet throws ClassCastException, which the catch handles by hiding
                    // the card.
                    for (int i = 0; i < dataSetCount; i++) {
                        LineDataSet dataSet = (LineDataSet) lineData.getDataSetByIndex(i);
                        if (dataSet != null) {
                            if (!"打点".equals(dataSet.getLabel())) {
                                if (KEY_MEAN.equals(dataSet.getLabel())) {
                                    meanSet = dataSet;
                                }
                            }
                        }
                    }
                    String meanStr = findNearestValue(e.getX(), e, meanSet);
                    maxView.setVisibility(View.GONE);
                    minView.setVisibility(View.GONE);
                    meanView.setText("血糖：" + meanStr);
                    // The float x is truncated to a long and formatted as a date-time, unless the
                    // entry's data is an EntryLabel, whose label is used instead.
                    String time = DateUtil.formatDateTime((long) e.getX());
                    if (e.getData() instanceof EntryLabel) {
                        time = ((EntryLabel) e.getData()).getLabel();
                    }
                    timeView.setText("时间：" + time);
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
