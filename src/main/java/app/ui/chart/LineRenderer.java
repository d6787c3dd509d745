/*
 * Draws MPAndroidChart line data with zero-valued entries left out and, in heart mode, a line
 * colored by y-zones. configureGradient() turns three split values into four hard-edged color
 * bands over the left axis range and switches heart mode on or off. drawCubicBezier() and the
 * single-color path of drawLinear() then stroke the line with a vertical gradient of those bands,
 * and drawHighlighted() colors each highlight dot by its band. drawCircles() stamps circle bitmaps
 * that a per-data-set BitmapCache renders once per circle color. Band offsets come from the axis
 * range at configuration time, so configureGradient() must be called again after that range
 * changes.
 */
package app.ui.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.renderer.LineChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;


import java.util.HashMap;
import java.util.List;

public class LineRenderer extends LineChartRenderer {

    /**
     * 渐变数组
     */
    public int[] gradientColors;

    /**
     * 是否为心率 - 心率要绘制成渐变色
     */
    private boolean heartMode;

    /**
     * 各颜色的分割比率数组
     */
    public float[] gradientOffsets;

    /**
     * y轴上各分区的分割值（黑/红、红/黄、黄/绿）
     */
    public int[] gradientStops;

    /**
     * buffer for the line segment points
     */
    private float[] pointBuffer = new float[4];

    /**
     * cached circle bitmaps per data set
     */
    private HashMap<IDataSet, BitmapCache> bitmapCaches = new HashMap<>();

    /**
     * buffer for a single point's coordinates
     */
    private float[] pointCoords = new float[2];

    /**
     * 图表被选中时，当前连接点突出的画笔
     */
    private Paint circlePaint;

    /**
     * The hole paint starts white. drawCircles() sets it to each data set's hole color before
     * drawing circles.
     */
    public LineRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mChart = chart;

        // The base renderer's hole paint is replaced with an anti-aliased fill paint, which
        // BitmapCache uses for circle holes.
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);

        // Used only by drawHighlighted(), which sets its color before each circle it draws.
        circlePaint = new Paint();
    }

    /**
     * 根据分区和实时值共同配置渐变色
     *
     * @param isHeart   是否为心率
     * @param yellowSeg y轴黄色与绿色的分割值
     * @param redSeg    y轴红色与黄色的分割值
     * @param blackSeg  y轴黑色与红色的分割值
     * @param colors    默认渐变色
     */
    public void configureGradient(boolean isHeart, int yellowSeg, int redSeg, int blackSeg, int[] colors) {
        this.heartMode = isHeart;

        // 黑 红 黄 绿 的分区顺序
        gradientStops = new int[]{blackSeg, redSeg, yellowSeg};

        // 坐标轴最大值
        float max = ((LineChart) mChart).getAxisLeft().getAxisMaximum();

        // 坐标轴总大小
        float total = max - ((LineChart) mChart).getAxisLeft().getAxisMinimum();

        // 最终的渐变色坐标点
        float[] fullStops = new float[4];
        // Offsets run from the axis maximum (0) down to the minimum (1), matching the
        // top-to-bottom gradient used when drawing. Example: axis 40 to 200 (total 160) with
        // splits 180, 150, 120 gives 20/160 = 0.125, then 0.125 + 30/160 = 0.3125, then 0.5, then
        // 1. The offsets only increase when blackSeg >= redSeg >= yellowSeg, and an axis with min
        // equal to max makes total 0 and the offsets infinite or NaN.
        fullStops[0] = (max - blackSeg) / total;
        fullStops[1] = fullStops[0] + (blackSeg - redSeg) / total;
        fullStops[2] = fullStops[1] + (redSeg - yellowSeg) / total;
        fullStops[3] = 1;

        // 遂个填充渐变色
        gradientOffsets = new float[8];
        // colors must hold exactly four colors, top band first. Fewer throws
        // ArrayIndexOutOfBoundsException in the loop, and more leaves gradientColors longer than
        // the eight offsets, which LinearGradient rejects.
        gradientColors = new int[colors.length * 2];

        // j becomes i * 2 after each increment, so band i fills slots 2i and 2i + 1 with one color
        // between its two boundaries, giving hard edges. In the example, band 1 spans 0.125 to
        // 0.3125 in colors[1].
        for (int i = 0, j = 0; i < 4; i += 1, j = i * 2) {
            gradientColors[j] = colors[i];
            gradientColors[j + 1] = colors[i];

            if (i == 0) {
                gradientOffsets[j] = 0.0f;
                gradientOffsets[j + 1] = fullStops[i];
            } else {
                gradientOffsets[j] = fullStops[i - 1];
                gradientOffsets[j + 1] = fullStops[i];
            }
        }
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        super.drawHighlighted(c, indices);

        float phaseY = mAnimator.getPhaseY();
        // Every highlight is resolved against the first data set only.
        ILineDataSet set = mChart.getLineData().getDataSetByIndex(0);
        Transformer transformer = mChart.getTransformer(set.getAxisDependency());

        pointCoords[0] = 0f;
        pointCoords[1] = 0f;

        for (Highlight high : indices) {
            Entry e = set.getEntryForXValue(high.getX(), high.getY());

            // get the screenpoint
            pointCoords[0] = e.getX();
            pointCoords[1] = e.getY() * phaseY;
            transformer.pointValuesToPixel(pointCoords);

            // Draw
            circlePaint.setColor(set.getHighLightColor());

            // gradientColors[2k] is colors[k]. With splits 180/150/120, a value of 190 takes
            // colors[0], 160 takes colors[1], 130 takes colors[2] and 100 takes colors[3]. A value
            // equal to a split goes to the band above it.
            if (heartMode) {
                if (e.getY() >= gradientStops[0]) {
                    circlePaint.setColor(gradientColors[0]);
                } else if (e.getY() < gradientStops[0] && e.getY() >= gradientStops[1]) {
                    circlePaint.setColor(gradientColors[2]);
                } else if (e.getY() >= gradientStops[2] && e.getY() < gradientStops[1]) {
                    circlePaint.setColor(gradientColors[4]);
                } else {
                    circlePaint.setColor(gradientColors[6]);
                }
            }

            // A 10 px dot in the band or highlight color with a 5 px white dot on top leaves a
            // colored ring.
            c.drawCircle(pointCoords[0], pointCoords[1], 10, circlePaint);
            circlePaint.setColor(Color.WHITE);
            c.drawCircle(pointCoords[0], pointCoords[1], 5, circlePaint);
        }
    }

    @Override
    public void drawCircles(Canvas c) {
        this.mRenderPaint.setStyle(Paint.Style.FILL);

        float phaseY = mAnimator.getPhaseY();

        pointCoords[0] = 0f;
        pointCoords[1] = 0f;

        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();

        for (int i = 0; i < dataSets.size(); i++) {
            ILineDataSet dataSet = dataSets.get(i);
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;

            // hole color of the circles
            this.mCirclePaintInner.setColor(dataSet.getCircleHoleColor());

            Transformer trans = this.mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(this.mChart, dataSet);

            float radius = dataSet.getCircleRadius();
            float holeR = dataSet.getCircleHoleRadius();
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && holeR < radius && holeR > 0.f;
            // 1122867 is the "no color" value of the chart library
            boolean drawTransparentHole = drawHole && dataSet.getCircleHoleColor() == 1122867;

            // Caches are keyed by data set instance and kept for the renderer's lifetime.
            BitmapCache cache;
            if (this.bitmapCaches.containsKey(dataSet)) {
                cache = this.bitmapCaches.get(dataSet);
            } else {
                cache = new BitmapCache();
                this.bitmapCaches.put(dataSet, cache);
            }

            // needsResize() allocates an empty array when the circle color count is new or has
            // changed, so it must run before renderBitmaps() fills that array. With an unchanged
            // count, the existing bitmaps are reused.
            if (cache.needsResize(dataSet)) {
                cache.renderBitmaps(dataSet, drawHole, drawTransparentHole);
            }

            int minx = mXBounds.min;
            int maxx = mXBounds.range + mXBounds.min;

            for (int index = minx; index <= maxx; index++) {

                Entry e = dataSet.getEntryForIndex(index);

                if (e == null) break;

                // If it is 0, no drawing is performed
                if (e.getY() == 0) continue;

                pointCoords[0] = e.getX();
                pointCoords[1] = e.getY() * phaseY;

                trans.pointValuesToPixel(pointCoords);

                // Entries are visited in x order, so the first point past the right edge ends the
                // loop. Points left of the view or outside it vertically are only skipped.
                if (!mViewPortHandler.isInBoundsRight(pointCoords[0])) break;

                if (!mViewPortHandler.isInBoundsLeft(pointCoords[0]) || !mViewPortHandler.isInBoundsY(pointCoords[1]))
                    continue;

                // Bitmaps cycle by entry index: with three circle colors, index 7 uses bitmap 1.
                Bitmap circleBitmap = cache.getBitmap(index);
                if (circleBitmap == null) continue;

                // Each circle is centered at (radius, radius) in its bitmap, so subtracting radius
                // centers it on the point.
                c.drawBitmap(circleBitmap, pointCoords[0] - radius, pointCoords[1] - radius, null);
            }
        }

    }

    @Override
    public void drawCubicBezier(ILineDataSet dataSet) {
        float phaseY = mAnimator.getPhaseY();

        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());

        // get max and min x index
        mXBounds.set(mChart, dataSet);

        // 绘制平滑曲线
        cubicPath.reset();

        // With mXBounds.range below 1, the path stays empty.
        if (mXBounds.range >= 1) {
            Entry prev = dataSet.getEntryForIndex(mXBounds.min);

            // let the spline start
            cubicPath.moveTo(prev.getX(), prev.getY() * phaseY);

            for (int j = mXBounds.min + 1; j <= mXBounds.range + mXBounds.min; j++) {
                // Both control points sit at the horizontal midpoint, one at each end's height.
                // For x 2 to 6 they share x 4, so the curve leaves and enters each point flat and
                // never overshoots the two y values.
                Entry cur = dataSet.getEntryForIndex(j);

                // 控制点取两点水平方向的中点
                float cpx = prev.getX() + (cur.getX() - prev.getX()) / 2.0f;

                // draw a slightly curved line from prev to cur
                cubicPath.cubicTo(cpx, prev.getY() * phaseY, cpx, cur.getY() * phaseY, cur.getX(), cur.getY() * phaseY);

                prev = cur;
            }
        }

        // 填充渐变色
        if (dataSet.isDrawFilledEnabled()) {
            // The fill takes an untransformed copy. trans.pathValueToPixel(cubicPath) below changes
            // cubicPath in place.
            cubicFillPath.reset();
            cubicFillPath.addPath(cubicPath);
            drawCubicFill(mBitmapCanvas, dataSet, cubicFillPath, trans, mXBounds);
        }

        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);

        trans.pathValueToPixel(cubicPath); // 把转换矩阵应用在轨迹上

        // 设置为渐变色 - 渐变色的范围区间
        if (heartMode) {
            // The gradient spans the content rect in pixels. Offsets 0 and 1 therefore land on the
            // axis maximum and minimum only while the range matches the one configureGradient()
            // read.
            mRenderPaint.setShader(new LinearGradient(0, mViewPortHandler.getContentRect().top, 0, mViewPortHandler.getContentRect().bottom,
                    gradientColors, gradientOffsets, Shader.TileMode.CLAMP));
        }

        mBitmapCanvas.drawPath(cubicPath, mRenderPaint);
        // mRenderPaint is shared with BitmapCache and the other draw methods, so the shader is
        // removed right after use.
        mRenderPaint.setShader(null);

        mRenderPaint.setPathEffect(null);
    }

    @Override
    public void drawLinear(Canvas c, ILineDataSet dataSet) {

        int entryCount = dataSet.getEntryCount();

        boolean isDrawSteppedEnabled = dataSet.isDrawSteppedEnabled();
        // A stepped line needs two segments per entry pair, horizontal then vertical, so it uses
        // four points instead of two.
        int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        float phaseY = mAnimator.getPhaseY();
        this.mRenderPaint.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        if (dataSet.isDashedLineEnabled()) {
            canvas = mBitmapCanvas;
        } else {
            canvas = c;
        }

        mXBounds.set(mChart, dataSet);

        // draw the filled area below the line
        if (dataSet.isDrawFilledEnabled() && entryCount > 0) {
            // The fill goes onto c before the line, so the line is drawn over it.
            drawLinearFill(c, dataSet, trans, mXBounds);
        }

        // ------------- 计算用于确定如何渲染折线的数组缓冲区的大小-------------

        if (dataSet.getColors().size() > 1) {

            // Multi-color lines are drawn one entry pair at a time, which needs 4 floats, or 8
            // when stepped. For example, a stepped set with a 4-float buffer gets a 16-float one.
            if (pointBuffer.length <= pointsPerEntryPair * 2)
                pointBuffer = new float[pointsPerEntryPair * 4];

            for (int j = mXBounds.min; j <= mXBounds.range + mXBounds.min; j++) {

                Entry e = dataSet.getEntryForIndex(j);
                if (e == null) continue;
                // Zero values are treated as gaps: a zero entry draws nothing, and a zero next
                // entry ends the loop below.
                if (e.getY() == 0f) continue;

                pointBuffer[0] = e.getX();
                pointBuffer[1] = e.getY() * phaseY;

                // At or past mXBounds.max there is no next entry, so a zero-length segment is drawn
                // at the point.
                if (j < mXBounds.max) {
                    e = dataSet.getEntryForIndex(j + 1);
                    if (e == null) break;
                    // 如果值为0，则不需要再向下走了
                    if (e.getY() == 0f) break;

                    // A stepped segment goes horizontally to the next x at the current height,
                    // then vertically to the next value. Slots 4 and 5 repeat the corner because
                    // drawLines takes separate start and end points for each segment.
                    if (isDrawSteppedEnabled) {
                        pointBuffer[2] = e.getX();
                        pointBuffer[3] = pointBuffer[1];
                        pointBuffer[4] = pointBuffer[2];
                        pointBuffer[5] = pointBuffer[3];
                        pointBuffer[6] = e.getX();
                        pointBuffer[7] = e.getY() * phaseY;
                    } else {
                        pointBuffer[2] = e.getX();
                        pointBuffer[3] = e.getY() * phaseY;
                    }
                } else {
                    pointBuffer[2] = pointBuffer[0];
                    pointBuffer[3] = pointBuffer[1];
                }

                trans.pointValuesToPixel(pointBuffer);

                if (!mViewPortHandler.isInBoundsRight(pointBuffer[0])) break;

                if (!mViewPortHandler.isInBoundsLeft(pointBuffer[2]) || (!mViewPortHandler.isInBoundsTop(pointBuffer[1]) && !mViewPortHandler.isInBoundsBottom(pointBuffer[3])))
                    continue;

                this.mRenderPaint.setColor(dataSet.getColor(j));
                canvas.drawLines(pointBuffer, 0, pointsPerEntryPair * 2, this.mRenderPaint);
            }
        } else {

            // Each visited index writes pointsPerEntryPair * 2 floats, and the buffer is allocated
            // at twice the total. For example, 100 plain entries need 400 floats and get 800.
            if (pointBuffer.length < Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2) {
                pointBuffer = new float[Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4];
            }

            if (dataSet.getEntryForIndex(mXBounds.min) != null) {

                int pointCount = 0;
                for (int index = mXBounds.min; index <= mXBounds.range + mXBounds.min; index++) {

                    // Each index adds the segment from the entry before it, so the first visible
                    // segment reaches back to the entry just left of the window. Index 0 pairs
                    // with itself, giving a zero-length segment.
                    Entry prev = dataSet.getEntryForIndex(index == 0 ? 0 : (index - 1));
                    Entry cur = dataSet.getEntryForIndex(index);

                    // Any segment touching a zero value is left out, so zeros split the line into
                    // separate runs.
                    if (prev.getY() == 0f || cur.getY() == 0f) continue;

                    pointBuffer[pointCount++] = prev.getX();
                    pointBuffer[pointCount++] = prev.getY() * phaseY;

                    if (isDrawSteppedEnabled) {
                        pointBuffer[pointCount++] = cur.getX();
                        pointBuffer[pointCount++] = prev.getY() * phaseY;
                        pointBuffer[pointCount++] = cur.getX();
                        pointBuffer[pointCount++] = prev.getY() * phaseY;
                    }

                    pointBuffer[pointCount++] = cur.getX();
                    pointBuffer[pointCount++] = cur.getY() * phaseY;
                }

                if (pointCount > 0) {
                    // The whole buffer is transformed, but only the first pointCount floats are
                    // drawn.
                    trans.pointValuesToPixel(pointBuffer);

                    final int size = pointCount;

                    this.mRenderPaint.setColor(dataSet.getColor());

                    if (heartMode) {
                        this.mRenderPaint.setShader(new LinearGradient(0, mViewPortHandler.getContentRect().top, 0, mViewPortHandler.getContentRect().bottom, gradientColors, gradientOffsets, Shader.TileMode.CLAMP));
                    }

                    canvas.drawLines(pointBuffer, 0, size, this.mRenderPaint);
                    this.mRenderPaint.setShader(null);
                }
            }
        }

        this.mRenderPaint.setPathEffect(null);
    }

    /**
     * Holds one pre-rendered circle bitmap per circle color of a data set. drawCircles() owns one
     * instance for each data set.
     */
    private class BitmapCache {

        private Path path = new Path();

        private Bitmap[] bitmaps;

        public void renderBitmaps(ILineDataSet dataSet, boolean drawCircleHole, boolean drawTransparentCircleHole) {

            // 每个组点都有多少个圆点，默认为1个
            int circlecount = dataSet.getCircleColorCount();

            // 点的半径
            float radius = dataSet.getCircleRadius();
            float holeRadius = dataSet.getCircleHoleRadius();

            for (int j = 0; j < circlecount; j++) {

                Bitmap.Config conf = Bitmap.Config.ARGB_4444;

                // The side is 2.1 times the radius, truncated, so radius 4 gives 8 px. A radius
                // under about 0.48 gives a side of 0, which Bitmap.createBitmap rejects.
                Bitmap circleBitmap = Bitmap.createBitmap((int) (radius * 2.1), (int) (radius * 2.1), conf);

                Canvas canvas = new Canvas(circleBitmap); // new canvas
                bitmaps[j] = circleBitmap;

                // Uses the shared mRenderPaint, which drawCircles() switched to FILL before
                // calling here.
                mRenderPaint.setColor(dataSet.getCircleColor(j));

                if (drawTransparentCircleHole) {
                    // Begin path for circle with hole
                    path.reset();

                    // The outer circle runs clockwise and the hole counter-clockwise, so they
                    // cancel under the default winding fill and leave the hole transparent.
                    path.addCircle(radius, radius, radius, Path.Direction.CW);

                    // Cut hole in path
                    path.addCircle(radius, radius, holeRadius, Path.Direction.CCW);

                    // Fill in circle with hole
                    canvas.drawPath(path, mRenderPaint);

                } else {

                    canvas.drawCircle(radius, radius, radius, mRenderPaint);

                    if (drawCircleHole) {
                        // The hole uses the renderer's hole paint, which drawCircles() sets to the
                        // data set's hole color.
                        canvas.drawCircle(radius, radius, holeRadius, LineRenderer.this.mCirclePaintInner);
                    }
                }
            }
        }

        public Bitmap getBitmap(int index) {
            return bitmaps[index % bitmaps.length];
        }

        /**
         * Returns true, with a new empty array, when no array exists or the circle color count
         * changed. The caller must then call renderBitmaps() to fill it.
         */
        public boolean needsResize(ILineDataSet dataSet) {
            int circlecount = dataSet.getCircleColorCount();
            boolean resize = true;
            if (bitmaps == null) {

                bitmaps = new Bitmap[circlecount];

            } else if (bitmaps.length != circlecount) {

                bitmaps = new Bitmap[circlecount];
            } else {
                resize = false;
            }

            return resize;
        }
    }

}
