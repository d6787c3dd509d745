/*
 * Shows, in one marker bubble, up to two readings from the chart's line data sets at the touched
 * entry's x. refreshContent takes the line data from a CombinedData or LineData chart and drops
 * sets whose label is the excluded literal. It passes the first kept set to showValueText with
 * timeView and the second with valueView; any further sets are ignored. showValueText sorts a set
 * by x, finds the entry nearest that x, then fills and colors its TextView or hides the whole
 * bubble. rootView, lineLayout and both TextViews are shared by these calls, and
 * getOffsetForDrawingAtPoint keeps the bubble inside the chart.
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
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import cn.com.pelberio.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 血糖图表两个数值水珠
 */
public class DualValueMarkerView extends MarkerView {

    /**
     * Gap kept between the touched point and the bubble, in the same units as posX and posY, and
     * also the margin in the top-edge test.
     */
    public static final int VERTICAL_OFFSET = 10;
    private static final float CORNER_GAP = 5;

    /**
     * These initializers run after super(context, layoutResource) has inflated the layout, so
     * findViewById searches the inflated children.
     */
    private View rootView = findViewById(R.id.root);
    private TextView valueView = (TextView) findViewById(cn.com.pelberio.R.id.value);
    private TextView timeView = (TextView) findViewById(cn.com.pelberio.R.id.time);
    private Context context;
    private LinearLayout lineLayout = (LinearLayout) findViewById(cn.com.pelberio.R.id.line);


    public DualValueMarkerView(Context context, int layoutResource, BarLineChartBase chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.context = context;
    }

    private BarLineChartBase chart;

    /**
     * Root and line are made visible first, so a call for the second set shows them again even
     * after the first set's type 4 entry hid them. The early returns on null input, an empty set
     * or an out-of-range highlightX leave tvMessage as refreshContent left it: hidden, with its
     * previous text.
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
        // Sorts the list from getValues() in place, ascending by x; the range check reads its two
        // ends.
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
            return;
        }
        //寻找离的最近的值
        float diff = 0;
        if (values.get(0).getX() > highlightX) {
            diff = values.get(0).getX() - highlightX;
        } else {
            diff = highlightX - values.get(0).getX();
        }
        Entry nearestVisiableEntry = values.get(0);
        // Linear search for the smallest |x - highlightX|; the strict > keeps the earliest entry
        // on ties. Example: x values 1, 3, 5 with highlightX 4 give distances 3, 1, 1, so the
        // entry at x 3 wins.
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
            // getY() is appended as Java prints the float, with no rounding, e.g. 5.6 gives
            // "5.6mmol/L".
            valueText = nearestVisiableEntry.getY() + "mmol/L";
            if (nearestVisiableEntry.getData() instanceof EntryLabel) {
                EntryLabel label = (EntryLabel) nearestVisiableEntry.getData();
                labelText = String.valueOf(label.getLabel());
                //类型为4时隐藏mark
                if (4 == label.getType()) {
                    // On type 4 the bubble and its line are hidden and tvMessage keeps its text
                    // and visibility.
                    rootView.setVisibility(View.GONE);
                    lineLayout.setVisibility(View.GONE);
                    return;
                } else {
                    tvMessage.setTextColor(dataSet.getColor());
                    // An int color of -1 is 0xFFFFFFFF, opaque white, and is replaced by the color
                    // resource.
                    if (dataSet.getColor() == -1) {
                        tvMessage.setTextColor(context.getResources().getColor(cn.com.pelberio.R.color.color_0fc99d));
                    }
                }
            } else {
                // Data that is not an EntryLabel is shown as its string form, and the text color
                // is left unchanged; null data gives "null", which is non-empty and so still
                // shown.
                labelText = String.valueOf(nearestVisiableEntry.getData());
            }
        }
        // By this point valueText always ends in "mmol/L", so labelText alone decides whether the
        // view is shown.
        tvMessage.setVisibility(View.GONE);
        if (labelText.length() > 0 && valueText != null && valueText.length() > 0) {
            // Value on the first line, label on the second.
            tvMessage.setText(valueText + "\n" + labelText);
            tvMessage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The point from getOffset() is overwritten field by field and returned.
        MPPointF offset = getOffset();
        float width = getWidth();
        float height = getHeight();

        float viewWidth = 0;
        if (chart != null) {
            viewWidth = chart.getWidth();
        }
        // Near the top (posY at most height + 10) the bubble goes 10 below the point; otherwise
        // its bottom sits 15 above it. Example: height 80, posY 60 gives y 10; posY 200 gives y
        // -95.
        if (posY <= height + VERTICAL_OFFSET) {
            offset.y = VERTICAL_OFFSET;
        } else {
            offset.y = -height - VERTICAL_OFFSET - CORNER_GAP;
        }
        // The left edge sits at the point by default; the bubble is centered once posX passes half
        // its width; its right edge sits at the point when centering would run past the chart.
        // Example: width 100, chart 1080: posX 30 gives 0, posX 500 gives -50, posX 1040 gives
        // -100, since 1040 + 50 > 1080.
        offset.x = 0;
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
        try {
            // Made visible on every refresh, which undoes a hide caused by a type 4 entry in an
            // earlier call.
            rootView.setVisibility(View.VISIBLE);
            lineLayout.setVisibility(View.VISIBLE);
            ChartData mdata = null;
            if (chart.getData() instanceof CombinedData) {
                mdata = ((CombinedData) chart.getData()).getLineData();
            }
            // Checked second, so a LineData is used directly even if it also matches CombinedData.
            if (chart.getData() instanceof LineData) {
                mdata = (LineData) chart.getData();
            }
            if (mdata == null || mdata.getDataSetCount() == 0) {
                // A return inside try still runs finally, but skips super.refreshContent.
                return;
            }
            List<LineDataSet> lines = new ArrayList<>();
            for (int i = 0; i < mdata.getDataSetCount(); i++) {
                LineDataSet lineDataSet = (LineDataSet) mdata.getDataSetByIndex(i);
                // Sets whose getLabel() equals that literal are left out, and so are null sets.
                if (lineDataSet != null && !"打点".equals(lineDataSet.getLabel())) {
                    lines.add(lineDataSet);
                }
            }
            if (lines.size() == 0) {
                return;
            }
            // Both TextViews start hidden; showValueText shows only the ones it fills.
            valueView.setVisibility(View.GONE);
            timeView.setVisibility(View.GONE);

            for (int i = 0; i < lines.size(); i++) {
                if (i == 0) {
                    // The entry's own getX() is the search position here, not the highlight's.
                    showValueText(timeView, e1.getX(), e1, lines.get(i));
                }
                if (i == 1) {
                    showValueText(valueView, e1.getX(), e1, lines.get(i));
                }
            }
        } catch (Exception e) {
            // Any exception is printed and dropped; finally still runs and super.refreshContent is
            // still called.
            e.printStackTrace();
        } finally {
            // These checks read the text, not the visibility, and only ever hide: a view with
            // non-blank text keeps the visibility the try block gave it, and lineLayout is hidden
            // only when both texts are blank.
            if (valueView.getText().toString().trim().length() == 0) {
                valueView.setVisibility(View.GONE);
            }
            if (timeView.getText().toString().trim().length() == 0) {
                timeView.setVisibility(View.GONE);
            }
            if (valueView.getText().toString().trim().length() == 0 && timeView.getText().toString().trim().length() == 0) {
                lineLayout.setVisibility(View.GONE);
            }
        }
        super.refreshContent(e1, highlight);
    }
}
