/*
 * Shows one glucose reading for the entry nearest the highlighted x, taken from the first line
 * data set of a CombinedData chart. refreshContent recomputes the data's min and max, hides
 * timeView and hands valueView to showValueText. showValueText sorts the set by x, picks the
 * nearest entry, cuts its y to at most one decimal and writes the label above the value.
 * getOffsetForDrawingAtPoint keeps the bubble below points near the top and inside the chart's
 * right edge.
 */
package app.chart;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import cn.com.pelberio.R;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Marker showing the glucose value nearest to the highlighted position.
 */
public class GlucoseMarkerView extends MarkerView {

    public static final int VERTICAL_OFFSET = 10;
    private static final float CORNER_GAP = 5;

    /**
     * Assigned after the superclass constructor has inflated the layout, so these find the
     * inflated children.
     */
    private View rootView = findViewById(R.id.root);
    private TextView valueView = (TextView) findViewById(cn.com.pelberio.R.id.value);
    private TextView timeView = (TextView) findViewById(cn.com.pelberio.R.id.time);
    private LinearLayout lineLayout = (LinearLayout) findViewById(cn.com.pelberio.R.id.line);
    private Context context;

    public GlucoseMarkerView(Context context, int layoutResource, BarLineChartBase chart) {
        super(context, layoutResource);
        this.context = context;
        this.chart = chart;
    }

    private BarLineChartBase chart;

    /**
     * refreshContent never clears valueView, so every early return here leaves it with the text
     * and visibility of the previous refresh.
     */
    private void showValueText(TextView tvMessage, float highlightX, Entry currentEntry, LineDataSet dataSet) {
        lineLayout.setVisibility(View.VISIBLE);
        rootView.setVisibility(View.VISIBLE);
        if (dataSet == null || currentEntry == null) {
            return;
        }
        //按照x轴坐标进行排序
        List<com.github.mikephil.charting.data.Entry> values = dataSet.getValues();
        if (values == null || values.size() == 0) {
            return;
        }
        // Sorted ascending by getX(); the range check and first-wins tie rule below rely on this
        // order.
        Collections.sort(values, new Comparator<com.github.mikephil.charting.data.Entry>() {
            @Override
            public int compare(com.github.mikephil.charting.data.Entry o1, com.github.mikephil.charting.data.Entry o2) {
                if (o1.getX() > o2.getX()) {
                    return 1;
                } else if (o1.getX() == o2.getX()) {
                    return 0;
                } else {
                    return -1;
                }
            }
        });
        //当mark滑过了最大值时 那么不显示mark
        if (values.get(0).getX() > highlightX || values.get(values.size() - 1).getX() < highlightX) {
            // Only a highlightX inside [first getX(), last getX()] gets past here.
            return;
        }
        //寻找离的最近的值
        float diff = 0;
        // diff starts at the first entry's distance, so the loop replaces the nearest entry only
        // on a strictly smaller distance. Example: x values 10, 20, 30 with highlightX 25 give 15,
        // 5, 5, and the entry at x 20 is kept.
        if (values.get(0).getX() > highlightX) {
            diff = values.get(0).getX() - highlightX;
        } else {
            diff = highlightX - values.get(0).getX();
        }
        Entry nearestVisiableEntry = values.get(0);
        for (int i = 0; i < values.size(); i++) {
            float d1;
            if (values.get(i).getX() > highlightX) {
                d1 = values.get(i).getX() - highlightX;
            } else {
                d1 = highlightX - values.get(i).getX();
            }
            if (diff > d1) {
                diff = d1;
                nearestVisiableEntry = values.get(i);
            }
        }
        String labelText = "";
        String valueText = "";
        if (nearestVisiableEntry != null) {
            String valueTemp = String.valueOf(nearestVisiableEntry.getY());
            // Cuts the printed float to one digit after the point, without rounding: "5.678" has
            // its point at 1, below 5 - 2 = 3, so it becomes "5.6"; "5.6" has 1, not below 1, and
            // stays.
            if (valueTemp.indexOf(".") < valueTemp.length() - 2) {
                valueTemp = valueTemp.substring(0, valueTemp.indexOf(".") + 2);
            }
            valueText = valueTemp + "mmol/L";
            if (nearestVisiableEntry.getData() instanceof EntryLabel) {
                EntryLabel label = (EntryLabel) nearestVisiableEntry.getData();
                labelText = String.valueOf(label.getLabel());
                //类型为4时隐藏mark
                if (4 == label.getType()) {
                    // Type 4 hides the bubble and line and leaves valueView's text unchanged.
                    rootView.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    return;
                } else {
                    // Every EntryLabel entry gets this resource color; other data keeps the
                    // TextView's current color.
                    tvMessage.setTextColor(context.getResources().getColor(cn.com.pelberio.R.color.color_0fc99d));
                }
            } else {
                // A null getData() gives the four-letter text "null", which still counts as
                // non-empty below.
                labelText = String.valueOf(nearestVisiableEntry.getData());
            }
        }
        // Hidden first, so it stays hidden unless both strings are non-empty.
        tvMessage.setVisibility(View.GONE);
        if (labelText.length() > 0 && valueText != null && valueText.length() > 0) {
            // Label on the first line, then the fixed prefix and the value, e.g. "5.6mmol/L".
            tvMessage.setText(labelText + "\n平均血糖值：" + valueText);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        MPPointF offset = getOffset();
        float width = getWidth();
        float height = getHeight();

        float viewWidth = 0;
        if (chart != null) {
            viewWidth = chart.getWidth();
        }
        // Example with height 80: posY 50 puts the bubble 10 below the point; posY 300 gives y
        // -95, above it.
        if (posY <= height + VERTICAL_OFFSET) {
            offset.y = VERTICAL_OFFSET;
        } else {
            offset.y = -height - VERTICAL_OFFSET - CORNER_GAP;
        }
        offset.x = 0;
        // Example with width 100 and chart width 720: posX 40 gives 0, posX 300 gives -50, posX
        // 700 gives -100, since 700 + 50 > 720.
        if (posX > width / 2) {
            offset.x = -width / 2;
        }
        //当chart有宽度时，mark漂移判断
        if (viewWidth > 0) {
            if (viewWidth < posX + width / 2) {
                offset.x = -width;
            }
        } else {
            if (posX > width) {
                offset.x = -width;
            }
        }
        return offset;
    }


    @Override
    public void refreshContent(Entry e1, Highlight highlight) {
        if (e1 == null || highlight == null || chart == null) {
            super.refreshContent(e1, highlight);
            return;
        }
        CombinedData data = null;
        // Only CombinedData is handled; with any other data the method returns without calling
        // super.refreshContent.
        if (chart.getData() instanceof CombinedData) {
            data = (CombinedData) chart.getData();
        }
        if (data == null) {
            return;
        }
        ChartData mdata = data.getLineData();
        // Min and max are recomputed on every refresh before the line data is read.
        data.calcMinMax();
        // These early returns skip super.refreshContent as well.
        if (mdata == null || mdata.getDataSetCount() == 0) {
            return;
        }
        LineDataSet lineDataSet = (LineDataSet) mdata.getDataSetByIndex(0);
        if (lineDataSet == null) {
            return;
        }
        // timeView is hidden on every refresh; only valueView is filled.
        timeView.setVisibility(View.GONE);
        // Uses the highlight's getX(), not the entry's own getX(), as the position to search from.
        showValueText(valueView, highlight.getX(), e1, lineDataSet);
        super.refreshContent(e1, highlight);
    }
}
