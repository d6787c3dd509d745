// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.renderer;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;


/**
 * Draws the line data of a chart: lines (straight, stepped or cubic), the filled area below them,
 * the circles at the entries, the values and the highlighted entries. Lines go to a bitmap of the
 * chart's size that is drawn onto the chart's canvas at the end of drawData.
 */
public class LineChartRenderer {

    /** Index range of the entries to draw: min, max and range = max - min. */
    public static class XBounds {
        public int min;
        public int max;
        public int range;
        private ChartAnimator mAnimator;

        public void set(LineDataProvider chart, IDataSet<?> dataSet) {
            // Ignores the chart's visible range and always starts at index 0, unlike
            // MPAndroidChart, which bounds min and max by the lowest and highest visible x.
            float phaseX = mAnimator == null ? 1f : Math.max(0f, Math.min(1f, mAnimator.getPhaseX()));
            int count = dataSet.getEntryCount();
            min = 0;
            max = count == 0 ? 0 : (int) ((count - 1) * phaseX);
            range = max - min;
        }
    }

    protected LineDataProvider mChart;
    protected ChartAnimator mAnimator;
    protected ViewPortHandler mViewPortHandler;
    protected Paint mRenderPaint;
    protected Paint mHighlightPaint;
    protected Paint mValuePaint;
    protected Paint mCirclePaintInner;
    protected XBounds mXBounds = new XBounds();
    protected Bitmap mDrawBitmap;
    protected Canvas mBitmapCanvas;
    protected Path cubicPath = new Path();
    protected Path cubicFillPath = new Path();
    private final Path mLinePath = new Path();
    private final float[] mPoint = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        mChart = chart;
        mAnimator = animator;
        mViewPortHandler = viewPortHandler;
        mXBounds.mAnimator = animator;
        mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mRenderPaint.setStyle(Paint.Style.FILL);
        mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStrokeWidth(2f);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    private static float dp(float value) {
        return value * Resources.getSystem().getDisplayMetrics().density;
    }

    public void drawData(Canvas c) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        LineData lineData = mChart.getLineData();
        if (width <= 0 || height <= 0 || lineData == null) return;
        if (mDrawBitmap == null || mDrawBitmap.getWidth() != width || mDrawBitmap.getHeight() != height) {
            // ARGB_4444 keeps four bits per channel, unlike MPAndroidChart's default ARGB_8888.
            mDrawBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_4444);
            mBitmapCanvas = new Canvas(mDrawBitmap);
        }
        mDrawBitmap.eraseColor(Color.TRANSPARENT);
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible() && set.getEntryCount() > 0) drawDataSet(c, set);
        }
        c.drawBitmap(mDrawBitmap, 0, 0, mRenderPaint);
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        // dp() turns the width into pixels here because these stub data sets keep it in dp.
        mRenderPaint.setStrokeWidth(dp(dataSet.getLineWidth()));
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        mRenderPaint.setShader(null);
        // A HORIZONTAL_BEZIER set is drawn with the same cubic curve here, unlike MPAndroidChart,
        // which draws that mode with its own horizontal Bézier routine.
        if (dataSet.getMode() == LineDataSet.Mode.CUBIC_BEZIER || dataSet.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
            drawCubicBezier(dataSet);
        } else {
            drawLinear(c, dataSet);
        }
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setShader(null);
    }

    /** A smooth curve through the entries; the tangent at each entry follows its neighbours. */
    protected void drawCubicBezier(ILineDataSet dataSet) {
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        float intensity = dataSet.getCubicIntensity();
        cubicPath.reset();
        if (mXBounds.range >= 1) {
            Entry prev = dataSet.getEntryForIndex(mXBounds.min);
            Entry prevPrev = prev;
            Entry cur = prev;
            Entry next = dataSet.getEntryForIndex(mXBounds.min + 1);
            cubicPath.moveTo(cur.getX(), cur.getY() * phaseY);
            for (int j = mXBounds.min + 1; j <= mXBounds.range + mXBounds.min; j++) {
                prevPrev = prev;
                prev = cur;
                cur = next;
                next = j + 1 < dataSet.getEntryCount() ? dataSet.getEntryForIndex(j + 1) : cur;
                float prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                float prevDy = (cur.getY() - prevPrev.getY()) * intensity;
                float curDx = (next.getX() - prev.getX()) * intensity;
                float curDy = (next.getY() - prev.getY()) * intensity;
                cubicPath.cubicTo(prev.getX() + prevDx, (prev.getY() + prevDy) * phaseY,
                        cur.getX() - curDx, (cur.getY() - curDy) * phaseY,
                        cur.getX(), cur.getY() * phaseY);
            }
        }
        if (dataSet.isDrawFilledEnabled()) {
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, mXBounds);
        }
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        trans.pathValueToPixel(cubicPath);
        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
    }

    /** Closes the curve down to the fill line and fills it. */
    protected void drawCubicFill(Canvas c, ILineDataSet dataSet, Path spline, Transformer trans, XBounds bounds) {
        if (bounds.range < 0 || dataSet.getEntryCount() == 0) return;
        float fillMin = fillLinePosition(dataSet);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min + bounds.range).getX(), fillMin);
        spline.lineTo(dataSet.getEntryForIndex(bounds.min).getX(), fillMin);
        spline.close();
        trans.pathValueToPixel(spline);
        drawFilledPath(c, spline, dataSet);
    }

    /** The area between the straight line and the fill line. */
    protected void drawLinearFill(Canvas c, ILineDataSet dataSet, Transformer trans, XBounds bounds) {
        if (dataSet.getEntryCount() == 0) return;
        float phaseY = mAnimator.getPhaseY();
        float fillMin = fillLinePosition(dataSet);
        Path filled = new Path();
        Entry first = dataSet.getEntryForIndex(bounds.min);
        filled.moveTo(first.getX(), fillMin);
        Entry last = first;
        for (int j = bounds.min; j <= bounds.min + bounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            if (e == null) continue;
            filled.lineTo(e.getX(), e.getY() * phaseY);
            last = e;
        }
        filled.lineTo(last.getX(), fillMin);
        filled.close();
        trans.pathValueToPixel(filled);
        drawFilledPath(c, filled, dataSet);
    }

    /** Fills down to 0 when the data crosses it, otherwise down to the lowest value of the chart. */
    private float fillLinePosition(ILineDataSet dataSet) {
        if (dataSet.getYMax() > 0 && dataSet.getYMin() < 0) return 0f;
        // No fill formatter is asked: without a 0 crossing this always fills to the chart's y
        // minimum, whereas MPAndroidChart's default fill formatter may fill to 0 or to the chart's
        // y maximum, depending on the signs of the set's and the whole data's values.
        return mChart.getYChartMin();
    }

    private void drawFilledPath(Canvas c, Path filledPath, ILineDataSet dataSet) {
        Drawable drawable = dataSet.getFillDrawable();
        int save = c.save();
        c.clipPath(filledPath);
        if (drawable != null) {
            drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                    (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
            drawable.draw(c);
        } else {
            int color = (dataSet.getFillAlpha() << 24) | (dataSet.getFillColor() & 0xffffff);
            c.drawColor(color);
        }
        c.restoreToCount(save);
    }

    /** Straight (or stepped) segments between neighbouring entries, each in the color of its start. */
    protected void drawLinear(Canvas c, ILineDataSet dataSet) {
        float phaseY = mAnimator.getPhaseY();
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mXBounds.set(mChart, dataSet);
        Canvas canvas = dataSet.isDashedLineEnabled() ? mBitmapCanvas : c;
        if (dataSet.isDrawFilledEnabled()) drawLinearFill(c, dataSet, trans, mXBounds);
        mRenderPaint.setStyle(Paint.Style.STROKE);
        boolean stepped = dataSet.isDrawSteppedEnabled();
        boolean oneColor = dataSet.getColors().size() <= 1;
        mLinePath.reset();
        float[] pts = new float[stepped ? 6 : 4];
        for (int j = mXBounds.min; j < mXBounds.min + mXBounds.range; j++) {
            Entry e = dataSet.getEntryForIndex(j);
            Entry n = dataSet.getEntryForIndex(j + 1);
            if (e == null || n == null) continue;
            pts[0] = e.getX();
            pts[1] = e.getY() * phaseY;
            if (stepped) {
                pts[2] = n.getX();
                pts[3] = pts[1];
                pts[4] = n.getX();
                pts[5] = n.getY() * phaseY;
            } else {
                pts[2] = n.getX();
                pts[3] = n.getY() * phaseY;
            }
            trans.pointValuesToPixel(pts);
            if (oneColor) {
                if (j == mXBounds.min) mLinePath.moveTo(pts[0], pts[1]);
                for (int k = 2; k < pts.length; k += 2) mLinePath.lineTo(pts[k], pts[k + 1]);
            } else {
                // Each colored segment is drawn without the left, right and y bounds checks that
                // MPAndroidChart makes before drawing it.
                mRenderPaint.setColor(dataSet.getColor(j));
                for (int k = 0; k + 3 < pts.length; k += 2) canvas.drawLine(pts[k], pts[k + 1], pts[k + 2], pts[k + 3], mRenderPaint);
            }
        }
        if (oneColor) {
            mRenderPaint.setColor(dataSet.getColor());
            canvas.drawPath(mLinePath, mRenderPaint);
        }
        mRenderPaint.setPathEffect(null);
    }

    public void drawExtras(Canvas c) {
        drawCircles(c);
    }

    /** A circle at each entry, in the set's circle colors, with a hole when enabled. */
    protected void drawCircles(Canvas c) {
        mRenderPaint.setStyle(Paint.Style.FILL);
        float phaseY = mAnimator.getPhaseY();
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;
            mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float radius = dp(dataSet.getCircleRadius());
            float holeRadius = dp(dataSet.getCircleHoleRadius());
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && holeRadius < radius && holeRadius > 0f;
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                mPoint[0] = e.getX();
                mPoint[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(mPoint);
                if (!mViewPortHandler.isInBoundsRight(mPoint[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(mPoint[0]) || !mViewPortHandler.isInBoundsY(mPoint[1])) continue;
                mRenderPaint.setColor(dataSet.getCircleColor(j));
                c.drawCircle(mPoint[0], mPoint[1], radius, mRenderPaint);
                if (drawHole) c.drawCircle(mPoint[0], mPoint[1], holeRadius, mCirclePaintInner);
            }
        }
    }

    /** The value of each entry above it, for the sets that draw values. */
    public void drawValues(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        // Values are drawn at any zoom; MPAndroidChart draws them only while the data's entry
        // count is below the chart's max visible count times the x scale.
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawValuesEnabled() || dataSet.getEntryCount() == 0) continue;
            mValuePaint.setTextSize(dp(dataSet.getValueTextSize()));
            mValuePaint.setColor(dataSet.getValueTextColor());
            ValueFormatter formatter = dataSet.getValueFormatter();
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            // With circles off the lift is a fixed 5dp, whereas MPAndroidChart uses half of 1.75
            // times the circle radius.
            float lift = dataSet.isDrawCirclesEnabled() ? dp(dataSet.getCircleRadius()) * 1.75f : dp(5f);
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) break;
                mPoint[0] = e.getX();
                mPoint[1] = e.getY() * mAnimator.getPhaseY();
                trans.pointValuesToPixel(mPoint);
                // There is no right-edge check, so values past the content's right side are still
                // drawn; MPAndroidChart stops at the first one.
                if (!mViewPortHandler.isInBoundsLeft(mPoint[0]) || !mViewPortHandler.isInBoundsY(mPoint[1])) continue;
                String text = formatter != null ? formatter.getPointLabel(e)
                        : new java.text.DecimalFormat("###,###,##0.0").format(e.getY());
                c.drawText(text, mPoint[0], mPoint[1] - lift, mValuePaint);
            }
        }
    }

    /** Lines through each highlighted entry; records where the entry was drawn for the marker. */
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null || indices == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            // Entries outside the visible x range are still highlighted; MPAndroidChart skips them
            // and also applies the set's dashed highlight effect.
            if (e == null) continue;
            mPoint[0] = e.getX();
            mPoint[1] = e.getY() * mAnimator.getPhaseY();
            mChart.getTransformer(set.getAxisDependency()).pointValuesToPixel(mPoint);
            high.setDraw(mPoint[0], mPoint[1]);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(dp(set.getHighlightLineWidth()));
            if (set.isVerticalHighlightIndicatorEnabled()) {
                c.drawLine(mPoint[0], mViewPortHandler.contentTop(), mPoint[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                c.drawLine(mViewPortHandler.contentLeft(), mPoint[1], mViewPortHandler.contentRight(), mPoint[1], mHighlightPaint);
            }
        }
    }
}
