// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ScatterData;
import com.github.mikephil.charting.data.ScatterDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;

import java.util.List;

/**
 * A chart with an x axis and a left and right y axis. On each draw it fits the axes to the data,
 * places the content rectangle inside the labels and legend, and draws grid, data, limit lines,
 * labels, legend, description and marker.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {

    protected YAxis mAxisLeft;
    protected YAxis mAxisRight;
    protected Transformer mLeftAxisTransformer;
    protected Transformer mRightAxisTransformer;
    protected YAxisRenderer mAxisRendererLeft;
    protected YAxisRenderer mAxisRendererRight;
    protected LineChartRenderer mRenderer;
    protected boolean mDrawGridBackground;
    protected boolean mDrawBorders;
    protected boolean mDragEnabled;
    protected boolean mScaleXEnabled;
    protected boolean mScaleYEnabled;
    protected boolean mDoubleTapToZoomEnabled;
    protected boolean mHighlightPerDragEnabled;
    protected Paint mGridBackgroundPaint;
    protected Paint mBorderPaint;
    protected Paint mXAxisPaint;
    protected Paint mShapePaint;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
        mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
        mLeftAxisTransformer = new Transformer(mViewPortHandler);
        mRightAxisTransformer = new Transformer(mViewPortHandler);
        mAxisRendererLeft = new YAxisRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
        mAxisRendererRight = new YAxisRenderer(mViewPortHandler, mAxisRight, mRightAxisTransformer);
        mDragEnabled = true;
        mScaleXEnabled = true;
        mScaleYEnabled = true;
        mDoubleTapToZoomEnabled = true;
        mHighlightPerDragEnabled = true;
        mGridBackgroundPaint = new Paint();
        mGridBackgroundPaint.setStyle(Paint.Style.FILL);
        mGridBackgroundPaint.setColor(Color.rgb(240, 240, 240));
        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.BLACK);
        mBorderPaint.setStrokeWidth(dp(1f));
        mXAxisPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShapePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** Lowest value of the y range of both axes. */
    public float getYChartMin() {
        return Math.min(mAxisLeft.mAxisMinimum, mAxisRight.mAxisMinimum);
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setGridBackgroundColor(int color) {
        mGridBackgroundPaint.setColor(color);
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    /** Fits the axes to the data; index-based data with x labels spans all label positions. */
    protected void calcMinMax() {
        float xMin = mData.getXMin(), xMax = mData.getXMax();
        List<String> xVals = mData.getXVals();
        if (xVals != null && !xVals.isEmpty()) {
            xMin = Math.min(xMin, 0f);
            xMax = Math.max(xMax == -Float.MAX_VALUE ? 0f : xMax, xVals.size() - 1);
        }
        mXAxis.calculate(xMin, xMax);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
    }

    private float maxLabelWidth(YAxis axis) {
        mXAxisPaint.setTextSize(dp(axis.getTextSize()));
        float max = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) max = Math.max(max, mXAxisPaint.measureText(axis.getFormattedLabel(i)));
        return max + dp(axis.getXOffset());
    }

    /** Places the content rectangle inside the axis labels and the legend. */
    protected void calculateOffsets() {
        float left = mExtraLeftOffset, top = mExtraTopOffset, right = mExtraRightOffset, bottom = mExtraBottomOffset;
        float legend = legendHeight();
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) {
            top += legend;
        } else if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.BOTTOM) {
            bottom += legend;
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) left += maxLabelWidth(mAxisLeft);
        if (mAxisRight.isEnabled() && mAxisRight.isDrawLabelsEnabled()) right += maxLabelWidth(mAxisRight);
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            float height = dp(mXAxis.getTextSize()) + dp(mXAxis.getYOffset());
            XAxis.XAxisPosition pos = mXAxis.getPosition();
            if (pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTH_SIDED) bottom += height;
            if (pos == XAxis.XAxisPosition.TOP || pos == XAxis.XAxisPosition.BOTH_SIDED) top += height;
        }
        // Each side gets at least 10dp here, whereas MPAndroidChart uses a settable minimum offset
        // that defaults to 15dp.
        float min = dp(10f);
        mViewPortHandler.restrainViewPort(Math.max(min, left), Math.max(min, top), Math.max(min, right), Math.max(min, bottom));
    }

    protected void prepareValuePx() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXAxis.mAxisMinimum, mXAxis.mAxisRange, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
        mLeftAxisTransformer.prepareMatrixOffset(false);
        mRightAxisTransformer.prepareMatrixOffset(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null) return;
        calcMinMax();
        calculateOffsets();
        prepareValuePx();
        if (mDrawGridBackground) canvas.drawRect(mViewPortHandler.getContentRect(), mGridBackgroundPaint);
        if (mDrawBorders) canvas.drawRect(mViewPortHandler.getContentRect(), mBorderPaint);
        drawXAxisGrid(canvas);
        mAxisRendererLeft.renderGridLines(canvas);
        mAxisRendererRight.renderGridLines(canvas);
        if (mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);

        if (valuesToHighlight()) {
            for (Highlight h : mIndicesToHighlight) {
                IDataSet<? extends Entry> set = mData.getDataSetByIndex(h.getDataSetIndex());
                if (set == null) continue;
                MPPointF p = getTransformer(set.getAxisDependency()).getPixelForValues(h.getX(), h.getY() * mAnimator.getPhaseY());
                h.setDraw(p.x, p.y);
            }
        }
        int clipRestoreCount = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawChartData(canvas);
        if (mRenderer != null && valuesToHighlight()) mRenderer.drawHighlighted(canvas, mIndicesToHighlight);
        canvas.restoreToCount(clipRestoreCount);
        if (mRenderer != null) mRenderer.drawExtras(canvas);

        drawXAxisLabels(canvas);
        mAxisRendererLeft.renderAxisLine(canvas);
        mAxisRendererRight.renderAxisLine(canvas);
        if (!mAxisLeft.isDrawLimitLinesBehindDataEnabled()) mAxisRendererLeft.renderLimitLines(canvas);
        if (!mAxisRight.isDrawLimitLinesBehindDataEnabled()) mAxisRendererRight.renderLimitLines(canvas);
        mAxisRendererLeft.renderAxisLabels(canvas);
        mAxisRendererRight.renderAxisLabels(canvas);
        if (mRenderer != null) mRenderer.drawValues(canvas);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Draws the data itself, clipped to the content rectangle. */
    protected void drawChartData(Canvas canvas) {
        if (mRenderer != null) mRenderer.drawData(canvas);
    }

    private float[] xEntryPixels() {
        float[] pts = new float[mXAxis.mEntries.length * 2];
        for (int i = 0; i < mXAxis.mEntries.length; i++) pts[i * 2] = mXAxis.mEntries[i];
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts;
    }

    private void drawXAxisGrid(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) return;
        mXAxisPaint.setStyle(Paint.Style.STROKE);
        mXAxisPaint.setColor(mXAxis.getGridColor());
        mXAxisPaint.setStrokeWidth(mXAxis.getGridLineWidth());
        float[] pts = xEntryPixels();
        Path path = new Path();
        for (int i = 0; i < pts.length; i += 2) {
            path.moveTo(pts[i], mViewPortHandler.contentBottom());
            path.lineTo(pts[i], mViewPortHandler.contentTop());
        }
        c.drawPath(path, mXAxisPaint);
    }

    /** Label of an x axis value: the formatter's text, or for index-based data the x label at that index. */
    private String xLabel(int index) {
        List<String> xVals = mData.getXVals();
        if (mXAxis.getValueFormatter() == null && xVals != null && !xVals.isEmpty()) {
            int i = Math.round(mXAxis.mEntries[index]);
            return i >= 0 && i < xVals.size() ? xVals.get(i) : "";
        }
        return mXAxis.getFormattedLabel(index);
    }

    private void drawXAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled()) return;
        XAxis.XAxisPosition pos = mXAxis.getPosition();
        boolean bottom = pos == XAxis.XAxisPosition.BOTTOM || pos == XAxis.XAxisPosition.BOTTOM_INSIDE;
        if (mXAxis.isDrawAxisLineEnabled()) {
            mXAxisPaint.setStyle(Paint.Style.STROKE);
            mXAxisPaint.setColor(mXAxis.getAxisLineColor());
            mXAxisPaint.setStrokeWidth(mXAxis.getAxisLineWidth());
            float y = bottom ? mViewPortHandler.contentBottom() : mViewPortHandler.contentTop();
            c.drawLine(mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mXAxisPaint);
        }
        if (!mXAxis.isDrawLabelsEnabled()) return;
        mXAxisPaint.setStyle(Paint.Style.FILL);
        mXAxisPaint.setTypeface(mXAxis.getTypeface());
        mXAxisPaint.setTextSize(dp(mXAxis.getTextSize()));
        mXAxisPaint.setColor(mXAxis.getTextColor());
        mXAxisPaint.setTextAlign(Paint.Align.CENTER);
        float y = bottom ? mViewPortHandler.contentBottom() + dp(mXAxis.getYOffset()) + mXAxisPaint.getTextSize()
                : mViewPortHandler.contentTop() - dp(mXAxis.getYOffset());
        if (pos == XAxis.XAxisPosition.BOTTOM_INSIDE) y = mViewPortHandler.contentBottom() - dp(mXAxis.getYOffset());
        if (pos == XAxis.XAxisPosition.TOP_INSIDE) y = mViewPortHandler.contentTop() + dp(mXAxis.getYOffset()) + mXAxisPaint.getTextSize();
        float[] pts = xEntryPixels();
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = pts[i * 2];
            if (x < mViewPortHandler.contentLeft() - 1 || x > mViewPortHandler.contentRight() + 1) continue;
            String label = xLabel(i);
            // Every label is clamped to stay inside the view, whereas MPAndroidChart shifts only
            // the first and last labels inward when they would be clipped.
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                float half = mXAxisPaint.measureText(label) / 2f;
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            c.drawText(label, x, y, mXAxisPaint);
            if (pos == XAxis.XAxisPosition.BOTH_SIDED) {
                c.drawText(label, x, mViewPortHandler.contentTop() - dp(mXAxis.getYOffset()), mXAxisPaint);
            }
        }
    }

    /** Scatter sets as their shapes at each entry. */
    protected void drawScatter(Canvas c, ScatterData data) {
        if (data == null) return;
        float[] pt = new float[2];
        for (IDataSet<? extends Entry> s : data.getDataSets()) {
            if (!(s instanceof ScatterDataSet) || !s.isVisible()) continue;
            ScatterDataSet set = (ScatterDataSet) s;
            Transformer trans = getTransformer(set.getAxisDependency());
            float half = dp(set.getScatterShapeSize()) / 2f;
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                pt[0] = e.getX();
                pt[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(pt);
                mShapePaint.setColor(set.getColor(i));
                mShapePaint.setStyle(Paint.Style.FILL);
                switch (set.getScatterShape()) {
                    case CIRCLE:
                        c.drawCircle(pt[0], pt[1], half, mShapePaint);
                        break;
                    case TRIANGLE:
                        Path tri = new Path();
                        tri.moveTo(pt[0], pt[1] - half);
                        tri.lineTo(pt[0] + half, pt[1] + half);
                        tri.lineTo(pt[0] - half, pt[1] + half);
                        tri.close();
                        c.drawPath(tri, mShapePaint);
                        break;
                    case CROSS:
                    case X:
                        mShapePaint.setStrokeWidth(dp(1f));
                        boolean cross = set.getScatterShape() == ScatterChart.ScatterShape.CROSS;
                        c.drawLine(pt[0] - half, cross ? pt[1] : pt[1] - half, pt[0] + half, cross ? pt[1] : pt[1] + half, mShapePaint);
                        c.drawLine(cross ? pt[0] : pt[0] - half, pt[1] - half, cross ? pt[0] : pt[0] + half, pt[1] + half, mShapePaint);
                        break;
                    // Shapes without a case above are filled as squares here, whereas
                    // MPAndroidChart has its own renderer for each of its shapes, the chevrons
                    // included.
                    default:
                        c.drawRect(pt[0] - half, pt[1] - half, pt[0] + half, pt[1] + half, mShapePaint);
                }
            }
        }
    }

    /** Candle sets: a shadow line from low to high and a body from open to close. */
    protected void drawCandles(Canvas c, CandleData data) {
        if (data == null) return;
        for (IDataSet<? extends Entry> s : data.getDataSets()) {
            if (!(s instanceof CandleDataSet) || !s.isVisible()) continue;
            CandleDataSet set = (CandleDataSet) s;
            Transformer trans = getTransformer(set.getAxisDependency());
            for (int i = 0; i < set.getEntryCount(); i++) {
                CandleEntry e = set.getEntryForIndex(i);
                float phase = mAnimator.getPhaseY();
                float[] shadow = {e.getX(), e.getHigh() * phase, e.getX(), e.getLow() * phase};
                float[] body = {e.getX() - 0.5f + set.getBarSpace(), e.getOpen() * phase,
                        e.getX() + 0.5f - set.getBarSpace(), e.getClose() * phase};
                trans.pointValuesToPixel(shadow);
                trans.pointValuesToPixel(body);
                mShapePaint.setStyle(Paint.Style.STROKE);
                mShapePaint.setStrokeWidth(dp(set.getShadowWidth()));
                mShapePaint.setColor(set.getShadowColor(e));
                c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mShapePaint);
                mShapePaint.setStyle(set.getBodyStyle(e));
                mShapePaint.setColor(set.getBodyColor(e));
                c.drawRect(Math.min(body[0], body[2]), Math.min(body[1], body[3]),
                        Math.max(body[0], body[2]), Math.max(body[1], body[3]) + 1f, mShapePaint);
            }
        }
    }

    /** The entry nearest to the touch point, over all data sets that can be highlighted. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null) return null;
        Highlight best = null;
        float bestDistance = Float.MAX_VALUE;
        List<? extends IDataSet<? extends Entry>> sets = mData.getDataSets();
        for (int i = 0; i < sets.size(); i++) {
            IDataSet<? extends Entry> set = sets.get(i);
            if (set == null || !set.isVisible() || !set.isHighlightEnabled()) continue;
            Transformer trans = getTransformer(set.getAxisDependency());
            MPPointF value = trans.getValuesByTouchPoint(x, y);
            Entry e = set.getEntryForXValue(value.x, value.y);
            if (e == null) continue;
            MPPointF pixel = trans.getPixelForValues(e.getX(), e.getY());
            // The nearest entry is picked by straight pixel distance with no cut-off, whereas
            // MPAndroidChart's highlighter first finds the closest x value and ignores entries
            // beyond its maximum highlight distance.
            float distance = (float) Math.hypot(pixel.x - x, pixel.y - y);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = new Highlight(e.getX(), e.getY(), i);
            }
        }
        return best;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Unlike MPAndroidChart, whose touch listener pans the viewport and zooms by pinch or
        // double tap, this stub only moves the highlight to the nearest entry while a finger
        // moves; nothing in this class reads the scale or double-tap flags.
        if (mTouchEnabled && mData != null && mDragEnabled && mHighlightPerDragEnabled
                && event.getAction() == MotionEvent.ACTION_MOVE) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            if (h != null) highlightValue(h);
            return true;
        }
        return super.onTouchEvent(event);
    }
}
