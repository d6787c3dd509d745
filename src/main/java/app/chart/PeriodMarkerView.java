/*
 * Lists, for every line data set, the y value nearest the touched entry's x as a dated row in a
 * grid RecyclerView, with that x formatted as a time above the grid. The constructor wires the
 * RecyclerView, layout manager and adapter, which refreshPeriods then uses. refreshContent calls
 * refreshPeriods, which rebuilds the shared periodDates list: each set's label is parsed as a
 * timestamp and findNearestValue picks that set's nearest y. Rows with a positive value are sorted
 * by time and handed to the adapter. getOffsetForDrawingAtPoint keeps the bubble below points near
 * the top and inside the chart's right edge.
 */
package app.chart;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter2.PeriodDateChartAdapter;
import app.util.AppUtils2;
import app.util.DateUtil;

import cn.com.pelberio.R;
import cn.com.pelberio.entity.PeriodDateEntity;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Marker listing each period's value nearest to the highlighted position.
 */
public class PeriodMarkerView extends MarkerView {

    public static final int VERTICAL_OFFSET = 10;
    private static final float CORNER_GAP = 5;
    private RecyclerView recyclerView;
    private TextView timeView;

    public PeriodMarkerView(Context context, int layoutResource, BarLineChartBase chart) {
        super(context, layoutResource);
        this.chart = chart;
        this.context = context;
        // Runs after super has inflated layoutResource; the grid starts with 2 columns.
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        periodAdapter = new PeriodDateChartAdapter(this.context);
        timeView = (TextView) findViewById(R.id.tvTime);
        recyclerView.setLayoutManager(new GridLayoutManager(this.context, 2));
        recyclerView.setAdapter(periodAdapter);
    }

    private PeriodDateChartAdapter periodAdapter;
    private Context context;
    private BarLineChartBase chart;

    private void refreshPeriods(Entry currentEntry, Highlight highlight) {
        // Cleared first, so each refresh starts with no rows, including when it returns early
        // below.
        periodDates.clear();
        ChartData mdata = null;
        if (chart.getData() instanceof CombinedData) {
            mdata = ((CombinedData) chart.getData()).getLineData();
        }
        // Checked second, so data that is a LineData is used directly even if it also matches
        // CombinedData.
        if (chart.getData() instanceof LineData) {
            mdata = (LineData) chart.getData();
        }
        if (mdata == null || mdata.getDataSetCount() == 0) return;
        // More than 9 sets switch the grid to 3 columns; nothing here switches back, so later
        // refreshes with fewer sets keep 3.
        if (mdata.getDataSetCount() > 9) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            recyclerView.setAdapter(periodAdapter);
        }
        // The cast to long drops the fraction, e.g. getX() 1234.9 becomes 1234.
        long defaultDate = (long) currentEntry.getX();
        // The same truncated x serves as the header time and as the fallback time for sets with no
        // label.
        timeView.setText(DateUtil.formatTime(defaultDate));
        for (int i = 0; i < mdata.getDataSetCount(); i++) {
            LineDataSet lineDataSet = (LineDataSet) mdata.getDataSetByIndex(i);
            int color = lineDataSet.getColor();
            String text = lineDataSet.getLabel();
            // Sets with an empty label take the entry's own time for their date text and sort
            // position.
            long time = defaultDate;
            // A non-empty getLabel() must parse as a long, or Long.valueOf throws
            // NumberFormatException, which is not caught here.
            if (!TextUtils.isEmpty(text)) {
                time = Long.valueOf(text);
            }
            String date = DateUtil.formatSlashMonthDay(time);
            //寻找该期离x最近的点的值
            float res = findNearestValue(currentEntry.getX(), currentEntry, lineDataSet);
            // Only positive values get a row: -1 (null or empty set), 0 (x outside the set's
            // range) and any y at or below 0 are all left out. Example: a set spanning x 100..200
            // with an entry x of 250 returns 0 and gets no row.
            if (res > 0) {
                // Row text is the date, a space and res passed through AppUtils2.round1Decimal;
                // the parsed time is stored for sorting.
                periodDates.add(new PeriodDateEntity(color, date + " " + AppUtils2.round1Decimal(res), time));
            }
        }
        //按时间顺序排序
        Collections.sort(periodDates, new Comparator<PeriodDateEntity>() {
            @Override
            public int compare(PeriodDateEntity o1, PeriodDateEntity o2) {
                if (o1.getDate() > o2.getDate()) {
                    return 1;
                } else if (o1.getDate() < o2.getDate()) {
                    return -1;
                } else {
                    return 0;
                }
            }
        });
        // The adapter is given this same list object, which the next refresh clears and refills.
        periodAdapter.replaceData(periodDates);
    }

    /**
     * Returns -1 for a null or empty set, 0 when highlightX lies outside the sorted getX() range,
     * or else getY() of the nearest entry.
     */
    private float findNearestValue(float highlightX, Entry currentEntry, LineDataSet dataSet) {
        if (dataSet == null || currentEntry == null) {
            return -1;
        }
        //按照x轴坐标进行排序
        List<com.github.mikephil.charting.data.Entry> values = dataSet.getValues();
        if (values == null || values.size() == 0) {
            return -1;
        }
        // Sorts the set's own value list in place, ascending by x, so the range check can read its
        // two ends.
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
            return 0;
        }
        //寻找离的最近的值
        float diff = 0;
        if (values.get(0).getX() > highlightX) {
            diff = values.get(0).getX() - highlightX;
        } else {
            diff = highlightX - values.get(0).getX();
        }
        Entry nearestVisiableEntry = values.get(0);
        // Keeps the entry with the smallest |x - highlightX|, the earliest on ties. Example: x
        // values 0, 4, 8 with highlightX 6 give 6, 2, 2, so y of the entry at x 4 is returned.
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
        float y = 0;
        if (nearestVisiableEntry != null) {
            y = nearestVisiableEntry.getY();
            return y;
        } else {
            return -1;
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
        // Example with height 60: posY 40 puts the bubble 10 below the point; posY 150 gives y
        // -75.
        if (posY <= height + VERTICAL_OFFSET) {
            offset.y = VERTICAL_OFFSET;
        } else {
            offset.y = -height - VERTICAL_OFFSET - CORNER_GAP;
        }
        // Example with width 120 and chart width 600: posX 50 gives 0, posX 200 gives -60, posX
        // 560 gives -120, since 560 + 60 > 600.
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

    /**
     * Shared between refreshes; each refreshPeriods call clears and refills it.
     */
    private List<PeriodDateEntity> periodDates = new ArrayList<>();

    @Override
    public void refreshContent(Entry e1, Highlight highlight) {
        // Without an entry, a highlight or a chart, only the base refresh runs and the rows stay
        // as they were.
        if (e1 == null || highlight == null || chart == null) {
            super.refreshContent(e1, highlight);
            return;
        }
        refreshPeriods(e1, highlight);
        super.refreshContent(e1, highlight);
    }
}
