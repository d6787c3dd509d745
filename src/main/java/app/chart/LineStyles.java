package app.chart;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;

import app.user.SessionCache;

import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * Static styling helpers for chart data sets and legends. They only call setters on the objects
 * passed in.
 */
public class LineStyles {

    /**
     * Appends two flat two-point sets from minX to maxX, first at the user's target high and then
     * at the target low. Both use the empty label, so the marker views never take them for max,
     * min or mean.
     */
    public static void addTargetRangeDataSets(List<e.f.a.a.j.b.f_2> dataSets, long maxX, long minX) {
        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        // The targets are read once, at call time. Changed targets need a fresh call.
        float high = userInfo.getTarget_high();
        float low = userInfo.getTarget_low();

        List<Entry> entriesHigh1 = new ArrayList<Entry>();
        entriesHigh1.add(new Entry(minX, high));
        entriesHigh1.add(new Entry(maxX, high));
        LineDataSet set1 = new LineDataSet(entriesHigh1, "");
        set1.s0(Color.parseColor("#e3fae5"));
        set1.x1(false);
        set1.g1(0f);
        set1.A0(true);
        // "#66e3fae5" is the colour "#e3fae5" with an alpha byte of 0x66.
        set1.e1(Color.parseColor("#66e3fae5"));
        set1.w1(false);
        dataSets.add(set1);

        List<Entry> entriesLow1 = new ArrayList<Entry>();
        entriesLow1.add(new Entry(minX, low));
        entriesLow1.add(new Entry(maxX, low));
        LineDataSet set2 = new LineDataSet(entriesLow1, "");
        // This set takes the same calls as set1, but in white and with an extra d1(255).
        set2.s0(Color.WHITE);
        set2.x1(false);
        set2.g1(0f);
        set2.d1(255);
        set2.A0(true);
        set2.e1(Color.WHITE);
        set2.w1(false);
        dataSets.add(set2);
    }

    public static void styleCandle(CandleDataSet set) {
        set.j2(10);
        // "#0091FF" is repeated as the first legend colour in styleLegend, so change both
        // together.
        int color1 = Color.parseColor("#0091FF");
        set.s0(color1);
        set.s2(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.G0(3f);
        set.f1(0.3f);
        set.Z0(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.l1(Color.DKGRAY);
        set.m1(true);
        set.n1(0.7f);
        set.g1(color1);
        set.h1(Paint.Style.FILL);
        set.i1(color1);
        set.j1(Paint.Style.FILL);
        set.k1(color1);
        set.s2(false);
    }

    public static void styleLegend(Legend legend) {
        legend.g(true);
        legend.f0(10);
        Legend.LegendForm form = Legend.LegendForm.CIRCLE;
        legend.setForm(form);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        // The legend entries come from fixed labels and colours rather than from the chart's data
        // sets. labels[i] pairs with colors[i].
        String[] labels = {"血糖区间值", "平均血糖值"};
        // "#F96566" matches styleHighlightLine.
        int[] colors = {Color.parseColor("#0091FF"), Color.parseColor("#F96566")};
        // legend entry
        LegendEntry legendEntry1 = new LegendEntry(labels[0], form, 10, 1, null, colors[0]);
        LegendEntry legendEntry2 = new LegendEntry(labels[1], form, 10, 1, null, colors[1]);
        List<LegendEntry> legendEntries = new ArrayList<>();
        legendEntries.add(legendEntry1);
        legendEntries.add(legendEntry2);
        LegendEntry[] arr = new LegendEntry[legendEntries.size()];
        legendEntries.toArray(arr);
        legend.M(arr);
    }

    public static void styleDataLine(LineDataSet dataSetV1, int colorData) {
        dataSetV1.s0(colorData);
        dataSetV1.n1(colorData);
        dataSetV1.g1(2f);
        dataSetV1.t1(4f);
        dataSetV1.s2(false);
        // Exactly one value selects the x1(true) branch. A null list or any other count selects
        // x1(false).
        if (dataSetV1.getValues() != null && dataSetV1.getValues().size() == 1) {
            dataSetV1.x1(true);
            dataSetV1.n1(colorData);
            dataSetV1.Z0(false);
        } else {
            dataSetV1.x1(false);
            dataSetV1.Z0(false);
        }
        dataSetV1.w1(false);
        dataSetV1.j2(10f);
        dataSetV1.A0(false);
        dataSetV1.G0(1f);
        dataSetV1.H0(10f);
        dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    public static void styleHighlightLine(LineDataSet dataSetV1) {
        int color = Color.parseColor("#F96566");
        dataSetV1.s0(color);
        dataSetV1.n1(color);
        dataSetV1.B2(color);
        dataSetV1.g1(2f);
        dataSetV1.t1(3f);
        dataSetV1.s2(false);
        dataSetV1.x1(true);
        dataSetV1.Z0(false);
        dataSetV1.w1(false);
        dataSetV1.j2(14f);
        dataSetV1.A0(false);
        dataSetV1.G0(1f);
        dataSetV1.H0(1f);
    }

    public static void styleCircleLine(LineDataSet dataSetV1,
                                       int colorData) {
        // "#11ffffff" is white at alpha 0x11, while n1 still gets colorData.
        dataSetV1.s0(Color.parseColor("#11ffffff"));
        dataSetV1.n1(colorData);
        dataSetV1.g1(0f);
        dataSetV1.t1(4f);
        dataSetV1.s2(false);
        dataSetV1.x1(true);
        dataSetV1.U1(false);
        dataSetV1.w1(false);
        dataSetV1.j2(10f);
        dataSetV1.A0(false);
        dataSetV1.G0(0f);
        dataSetV1.H0(0f);
        dataSetV1.A0(false);
        dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Width is caller-given, with no fill, no drawable and cubic mode.
     */
    public static void styleLine(float lineWidth,
                                 LineDataSet dataSetV1, int colorData) {
        styleLineFull(lineWidth, dataSetV1, colorData, false, null, LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * The drawable is applied only when isDrawFilled is true. A null mode falls back to
     * CUBIC_BEZIER.
     */
    public static void styleLineFull(float lineWidth, LineDataSet dataSetV1, int colorData, boolean isDrawFilled, Drawable drawable, LineDataSet.Mode mode) {
        dataSetV1.s0(colorData);
        dataSetV1.n1(colorData);
        dataSetV1.g1(lineWidth);
        dataSetV1.t1(2f);
        dataSetV1.s2(false);
        if (dataSetV1.getValues() != null && dataSetV1.getValues().size() == 1) {
            dataSetV1.x1(false);
            dataSetV1.Z0(false);
        } else {
            dataSetV1.x1(false);
            dataSetV1.Z0(false);
        }
        dataSetV1.w1(false);
        dataSetV1.j2(10f);
        if (isDrawFilled) {
            dataSetV1.A0(true);
            dataSetV1.setFillDrawable(drawable);
        } else {
            dataSetV1.A0(false);
        }
        dataSetV1.G0(1f);
        dataSetV1.H0(10f);
        if (mode == null) {
            dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSetV1.setMode(mode);
        }

    }

    public static void styleCubicLine(LineDataSet dataSetV1, int colorData) {
        styleLineWithMode(dataSetV1, colorData, LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * fillColor reaches only e1; colorData goes to s0 and n1.
     */
    public static void styleFilledLine(LineDataSet dataSetV1, int colorData, int fillColor) {
        dataSetV1.s0(colorData);
        dataSetV1.n1(colorData);
        dataSetV1.g1(0f);
        dataSetV1.t1(0f);
        dataSetV1.s2(false);
        dataSetV1.x1(true);
        dataSetV1.U1(false);
        dataSetV1.w1(false);
        dataSetV1.j2(10f);
        dataSetV1.A0(false);
        dataSetV1.G0(0f);
        dataSetV1.H0(0f);
        dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSetV1.d1(255);
        dataSetV1.A0(true);
        dataSetV1.e1(fillColor);
    }

    /**
     * This ends in styleLineFull with width 2f and no fill.
     */
    public static void styleLineWithMode(LineDataSet dataSetV1, int colorData, LineDataSet.Mode mode) {
        styleFilledLineWithMode(dataSetV1, colorData, false, null, mode);
    }

    /**
     * Width is fixed at 2f. hasDrawDrawable decides whether drawable is applied.
     */
    public static void styleFilledLineWithMode(LineDataSet dataSetV1, int colorData, boolean hasDrawDrawable, Drawable drawable, LineDataSet.Mode mode) {
        styleLineFull(2f, dataSetV1, colorData, hasDrawDrawable, drawable, mode);
    }

    public static void styleLineNoFill(LineDataSet dataSetV1, int colorData, boolean hasDrawDrawable, Drawable drawable, LineDataSet.Mode mode) {
        dataSetV1.s0(colorData);
        dataSetV1.n1(colorData);
        dataSetV1.g1(0f);
        dataSetV1.t1(4f);
        dataSetV1.s2(false);
        dataSetV1.x1(true);
        dataSetV1.U1(false);
        dataSetV1.w1(false);
        dataSetV1.j2(10f);
        dataSetV1.A0(false);
        dataSetV1.G0(0f);
        dataSetV1.H0(0f);
        // A null mode falls back to CUBIC_BEZIER.
        if (mode == null) {
            dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSetV1.setMode(mode);
        }
    }

    public static void styleTransparentLine(LineDataSet dataSetV1, int colorData, boolean hasDrawDrawable, Drawable drawable, LineDataSet.Mode mode) {
        // "#00ffffff" has alpha 0, so it is fully transparent, while n1 still gets colorData.
        dataSetV1.s0(Color.parseColor("#00ffffff"));
        dataSetV1.n1(colorData);
        dataSetV1.g1(0f);
        dataSetV1.t1(3f);
        dataSetV1.s2(false);
        dataSetV1.x1(true);
        dataSetV1.U1(false);
        dataSetV1.w1(false);
        dataSetV1.j2(10f);
        dataSetV1.A0(false);
        dataSetV1.G0(0f);
        dataSetV1.H0(0f);
        if (mode == null) {
            dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSetV1.setMode(mode);
        }
    }
}
