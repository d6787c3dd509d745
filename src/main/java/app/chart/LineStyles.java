/*
 * Static helpers that configure charting-library objects: each method takes an existing
 * LineDataSet, CandleDataSet or Legend and sets its colors, widths, circles, fill, highlight lines
 * and curve mode, returning nothing and keeping no state. addTargetRangeDataSets is the only one
 * that builds data sets, using the target high and low that SessionCache reports for the user. The
 * line styles chain together: styleLine calls styleLineFull directly, while styleCubicLine reaches
 * it through styleLineWithMode and styleFilledLineWithMode. Methods that test how many entries a
 * set holds should run after its entries are in place.
 */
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
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.List;

public class LineStyles {

    /**
     * Appends two flat two-point lines from minX to maxX to dataSets: the high line first, then
     * the low line. Sets are drawn in list order, so the low set's opaque white fill is painted
     * after the high set's tint and covers it where they overlap. SessionCache.getUserInfo() must
     * return a user; a null result throws NullPointerException before anything is added.
     */
    public static void addTargetRangeDataSets(List<ILineDataSet> dataSets, long maxX, long minX) {
        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        float high = userInfo.getTarget_high();
        float low = userInfo.getTarget_low();

        List<Entry> entriesHigh1 = new ArrayList<Entry>();
        entriesHigh1.add(new Entry(minX, high));
        entriesHigh1.add(new Entry(maxX, high));
        LineDataSet set1 = new LineDataSet(entriesHigh1, "");
        set1.setColor(Color.parseColor("#e3fae5"));
        set1.setDrawCircles(false);
        set1.setLineWidth(0f);
        set1.setDrawFilled(true);
        // The fill is the line's RGB with alpha 0x66 in front, which makes it a translucent
        // version of the line color.
        set1.setFillColor(Color.parseColor("#66e3fae5"));
        set1.setDrawVerticalHighlightIndicator(false);
        dataSets.add(set1);

        List<Entry> entriesLow1 = new ArrayList<Entry>();
        entriesLow1.add(new Entry(minX, low));
        entriesLow1.add(new Entry(maxX, low));
        LineDataSet set2 = new LineDataSet(entriesLow1, "");
        // This set takes the same calls as set1, but in white and with an extra setFillAlpha(255).
        set2.setColor(Color.WHITE);
        set2.setDrawCircles(false);
        set2.setLineWidth(0f);
        // Full fill alpha makes the white fill opaque, so it hides what lies beneath it instead of
        // blending with it.
        set2.setFillAlpha(255);
        set2.setDrawFilled(true);
        set2.setFillColor(Color.WHITE);
        set2.setDrawVerticalHighlightIndicator(false);
        dataSets.add(set2);
    }

    /**
     * Every candle is drawn in one blue with filled bodies, because the increasing, decreasing and
     * neutral colors are all color1, so rises and falls look the same. Because
     * setShadowColorSameAsCandle(true) comes after setShadowColor, the shadows take the candle
     * color rather than DKGRAY.
     */
    public static void styleCandle(CandleDataSet set) {
        set.setValueTextSize(10);
        int color1 = Color.parseColor("#0091FF");
        set.setColor(color1);
        set.setDrawValues(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setFormLineWidth(3f);
        set.setBarSpace(0.3f);
        set.setDrawHorizontalHighlightIndicator(false);
        set.setAxisDependency(YAxis.AxisDependency.LEFT);
        set.setShadowColor(Color.DKGRAY);
        set.setShadowColorSameAsCandle(true);
        set.setShadowWidth(0.7f);
        set.setDecreasingColor(color1);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(color1);
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        set.setNeutralColor(color1);
        set.setDrawValues(false);
    }

    /**
     * Replaces the legend's automatic entries with a fixed pair of circle entries, so the legend
     * does not depend on which sets the chart holds. The first color equals the one styleCandle
     * uses, and the second equals the one styleHighlightLine uses.
     */
    public static void styleLegend(Legend legend) {
        legend.setEnabled(true);
        legend.setXEntrySpace(10);
        Legend.LegendForm form = Legend.LegendForm.CIRCLE;
        legend.setForm(form);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        String[] labels = {"血糖区间值", "平均血糖值"};
        int[] colors = {Color.parseColor("#0091FF"), Color.parseColor("#F96566")};
        // legend entry
        LegendEntry legendEntry1 = new LegendEntry(labels[0], form, 10, 1, null, colors[0]);
        LegendEntry legendEntry2 = new LegendEntry(labels[1], form, 10, 1, null, colors[1]);
        List<LegendEntry> legendEntries = new ArrayList<>();
        legendEntries.add(legendEntry1);
        legendEntries.add(legendEntry2);
        LegendEntry[] arr = new LegendEntry[legendEntries.size()];
        legendEntries.toArray(arr);
        legend.setCustom(arr);
    }

    /**
     * Draws a width-2 cubic Bézier line in colorData, with values, fill and highlight lines all
     * off. Circles appear only for a set with one entry, because a single point has no segment to
     * draw. The choice uses the entries present at call time, so adding entries later does not
     * change it.
     */
    public static void styleDataLine(LineDataSet dataSetV1, int colorData) {
        dataSetV1.setColor(colorData);
        dataSetV1.setCircleColor(colorData);
        dataSetV1.setLineWidth(2f);
        dataSetV1.setCircleRadius(4f);
        dataSetV1.setDrawValues(false);
        // Exactly one value selects the setDrawCircles(true) branch. A null list or any other count
        // selects setDrawCircles(false).
        if (dataSetV1.getValues() != null && dataSetV1.getValues().size() == 1) {
            dataSetV1.setDrawCircles(true);
            dataSetV1.setCircleColor(colorData);
            dataSetV1.setDrawHorizontalHighlightIndicator(false);
        } else {
            dataSetV1.setDrawCircles(false);
            dataSetV1.setDrawHorizontalHighlightIndicator(false);
        }
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(10f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setFormLineWidth(1f);
        dataSetV1.setFormSize(10f);
        dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Sets line, circles and highlight to one red and always draws radius-3 circles. It never
     * calls setMode, so the set keeps whatever mode it already had.
     */
    public static void styleHighlightLine(LineDataSet dataSetV1) {
        int color = Color.parseColor("#F96566");
        dataSetV1.setColor(color);
        dataSetV1.setCircleColor(color);
        dataSetV1.setHighLightColor(color);
        dataSetV1.setLineWidth(2f);
        dataSetV1.setCircleRadius(3f);
        dataSetV1.setDrawValues(false);
        dataSetV1.setDrawCircles(true);
        dataSetV1.setDrawHorizontalHighlightIndicator(false);
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(14f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setFormLineWidth(1f);
        dataSetV1.setFormSize(1f);
    }

    /**
     * Produces solid colorData dots of radius 4 on a zero-width, faint line, with no circle holes;
     * form size 0 leaves the set no visible legend shape.
     */
    public static void styleCircleLine(LineDataSet dataSetV1,
                                       int colorData) {
        // "#11ffffff" is white at alpha 0x11, while setCircleColor still gets colorData.
        dataSetV1.setColor(Color.parseColor("#11ffffff"));
        dataSetV1.setCircleColor(colorData);
        dataSetV1.setLineWidth(0f);
        dataSetV1.setCircleRadius(4f);
        dataSetV1.setDrawValues(false);
        dataSetV1.setDrawCircles(true);
        dataSetV1.setDrawCircleHole(false);
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(10f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setFormLineWidth(0f);
        dataSetV1.setFormSize(0f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Calls styleLineFull with no fill and cubic Bézier mode, so only the width and the color
     * vary.
     */
    public static void styleLine(float lineWidth,
                                 LineDataSet dataSetV1, int colorData) {
        styleLineFull(lineWidth, dataSetV1, colorData, false, null, LineDataSet.Mode.CUBIC_BEZIER);
    }

    /**
     * Circles stay hidden for every entry count. The drawable becomes the fill only when
     * isDrawFilled is true; otherwise it is ignored, so null is fine. Example: styleLine(1.5f,
     * set, c) arrives with false, null and CUBIC_BEZIER and gives an unfilled 1.5-wide curve in c.
     */
    public static void styleLineFull(float lineWidth, LineDataSet dataSetV1, int colorData, boolean isDrawFilled, Drawable drawable, LineDataSet.Mode mode) {
        dataSetV1.setColor(colorData);
        dataSetV1.setCircleColor(colorData);
        dataSetV1.setLineWidth(lineWidth);
        dataSetV1.setCircleRadius(2f);
        dataSetV1.setDrawValues(false);
        if (dataSetV1.getValues() != null && dataSetV1.getValues().size() == 1) {
            dataSetV1.setDrawCircles(false);
            dataSetV1.setDrawHorizontalHighlightIndicator(false);
        } else {
            dataSetV1.setDrawCircles(false);
            dataSetV1.setDrawHorizontalHighlightIndicator(false);
        }
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(10f);
        if (isDrawFilled) {
            dataSetV1.setDrawFilled(true);
            dataSetV1.setFillDrawable(drawable);
        } else {
            dataSetV1.setDrawFilled(false);
        }
        dataSetV1.setFormLineWidth(1f);
        dataSetV1.setFormSize(10f);
        // A null mode falls back to cubic Bézier, so styleLineWithMode callers may pass null.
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
     * fillColor reaches only setFillColor; colorData goes to setColor and setCircleColor.
     */
    public static void styleFilledLine(LineDataSet dataSetV1, int colorData, int fillColor) {
        dataSetV1.setColor(colorData);
        dataSetV1.setCircleColor(colorData);
        dataSetV1.setLineWidth(0f);
        dataSetV1.setCircleRadius(0f);
        dataSetV1.setDrawValues(false);
        dataSetV1.setDrawCircles(true);
        dataSetV1.setDrawCircleHole(false);
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(10f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setFormLineWidth(0f);
        dataSetV1.setFormSize(0f);
        dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        // These calls run after the earlier setDrawFilled(false), and the later true wins: the set
        // ends filled with fillColor at full opacity, under a zero-width line.
        dataSetV1.setFillAlpha(255);
        dataSetV1.setDrawFilled(true);
        dataSetV1.setFillColor(fillColor);
    }

    public static void styleLineWithMode(LineDataSet dataSetV1, int colorData, LineDataSet.Mode mode) {
        styleFilledLineWithMode(dataSetV1, colorData, false, null, mode);
    }

    public static void styleFilledLineWithMode(LineDataSet dataSetV1, int colorData, boolean hasDrawDrawable, Drawable drawable, LineDataSet.Mode mode) {
        styleLineFull(2f, dataSetV1, colorData, hasDrawDrawable, drawable, mode);
    }

    /**
     * Draws colorData dots of radius 4 without holes on a zero-width line, with fill off; a null
     * mode falls back to cubic Bézier.
     */
    public static void styleLineNoFill(LineDataSet dataSetV1, int colorData, boolean hasDrawDrawable, Drawable drawable, LineDataSet.Mode mode) {
        dataSetV1.setColor(colorData);
        dataSetV1.setCircleColor(colorData);
        dataSetV1.setLineWidth(0f);
        dataSetV1.setCircleRadius(4f);
        dataSetV1.setDrawValues(false);
        dataSetV1.setDrawCircles(true);
        dataSetV1.setDrawCircleHole(false);
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(10f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setFormLineWidth(0f);
        dataSetV1.setFormSize(0f);
        if (mode == null) {
            dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSetV1.setMode(mode);
        }
    }

    /**
     * Uses the same dot styling as styleLineNoFill but with radius-3 dots, so only the circles
     * show.
     */
    public static void styleTransparentLine(LineDataSet dataSetV1, int colorData, boolean hasDrawDrawable, Drawable drawable, LineDataSet.Mode mode) {
        // "#00ffffff" has alpha 0, so it is fully transparent, while setCircleColor still gets
        // colorData.
        dataSetV1.setColor(Color.parseColor("#00ffffff"));
        dataSetV1.setCircleColor(colorData);
        dataSetV1.setLineWidth(0f);
        dataSetV1.setCircleRadius(3f);
        dataSetV1.setDrawValues(false);
        dataSetV1.setDrawCircles(true);
        dataSetV1.setDrawCircleHole(false);
        dataSetV1.setDrawVerticalHighlightIndicator(false);
        dataSetV1.setValueTextSize(10f);
        dataSetV1.setDrawFilled(false);
        dataSetV1.setFormLineWidth(0f);
        dataSetV1.setFormSize(0f);
        if (mode == null) {
            dataSetV1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        } else {
            dataSetV1.setMode(mode);
        }
    }
}
