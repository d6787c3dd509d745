package app.ui.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;

import e.f.a.a.c.a_2;
import e.f.a.a.i.d_2;
import e.f.a.a.j.a.g_2;
import e.f.a.a.j.b.e_2;
import e.f.a.a.j.b.f_2;
import e.f.a.a.o.j_2;
import e.f.a.a.p.i_2;
import e.f.a.a.p.l_2;

import java.util.HashMap;
import java.util.List;

/**
 * Draws line charts with optional banded heart-rate coloring. The line, the selected points and
 * the circles all take their colors from the bands set by configureGradient.
 */
public class LineRenderer extends j_2 {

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
    private HashMap<e_2, BitmapCache> bitmapCaches = new HashMap<>();

    /**
     * buffer for a single point's coordinates
     */
    private float[] pointCoords = new float[2];

    /**
     * 图表被选中时，当前连接点突出的画笔
     */
    private Paint circlePaint;

    /**
     * The hole paint starts white. r() sets it to each data set's hole color before drawing
     * circles.
     */
    public LineRenderer(g_2 chart, a_2 animator, l_2 viewPortHandler) {
        super(chart, animator, viewPortHandler);
        i = chart;

        j = new Paint(Paint.ANTI_ALIAS_FLAG);
        j.setStyle(Paint.Style.FILL);
        j.setColor(Color.WHITE);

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
        // Expects blackSeg >= redSeg >= yellowSeg and exactly four colors, top band first.
        // LinearGradient needs as many offsets as colors, so there must be 8 of each. If the axis
        // span is zero, the division gives Infinity or NaN offsets.
        this.heartMode = isHeart;

        // 黑 红 黄 绿 的分区顺序
        gradientStops = new int[]{blackSeg, redSeg, yellowSeg};

        // 坐标轴最大值
        float max = ((LineChart) i).getAxisLeft().v();

        // 坐标轴总大小
        float total = max - ((LineChart) i).getAxisLeft().w();

        // 最终的渐变色坐标点
        float[] fullStops = new float[4];
        // Offsets grow downward from the axis maximum, because the gradient runs from the top of
        // the area to its bottom. For example, with an axis of 0..200 and stops 160/120/100,
        // fullStops is 0.2, 0.4, 0.5, 1.
        fullStops[0] = (max - blackSeg) / total;
        fullStops[1] = fullStops[0] + (blackSeg - redSeg) / total;
        fullStops[2] = fullStops[1] + (redSeg - yellowSeg) / total;
        fullStops[3] = 1;

        // 遂个填充渐变色
        gradientOffsets = new float[8];
        gradientColors = new int[colors.length * 2];

        // Each color is written twice, at both ends of its band, so the bands change sharply
        // instead of blending. With the numbers above, the offsets are 0,0.2, 0.2,0.4, 0.4,0.5,
        // 0.5,1. j is recomputed from i after i grows.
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
    public void d(Canvas c, d_2[] indices) {
        super.d(c, indices);

        float phaseY = b.i();
        f_2 set = i.getLineData().k(0);
        i_2 transformer = i.a(set.q2());

        pointCoords[0] = 0f;
        pointCoords[1] = 0f;

        for (d_2 high : indices) {
            Entry e = set.w2(high.h(), high.j());

            // get the screenpoint
            pointCoords[0] = e.q();
            pointCoords[1] = e.i() * phaseY;
            transformer.o(pointCoords);

            // Draw
            circlePaint.setColor(set.f0());

            // This picks the same band color the line gradient shows at this value.
            // gradientColors[2k] holds colors[k].
            if (heartMode) {
                if (e.i() >= gradientStops[0]) {
                    circlePaint.setColor(gradientColors[0]);
                } else if (e.i() < gradientStops[0] && e.i() >= gradientStops[1]) {
                    circlePaint.setColor(gradientColors[2]);
                } else if (e.i() >= gradientStops[2] && e.i() < gradientStops[1]) {
                    circlePaint.setColor(gradientColors[4]);
                } else {
                    circlePaint.setColor(gradientColors[6]);
                }
            }

            // The white inner disc is drawn second so it sits on top of the colored ring.
            c.drawCircle(pointCoords[0], pointCoords[1], 10, circlePaint);
            circlePaint.setColor(Color.WHITE);
            c.drawCircle(pointCoords[0], pointCoords[1], 5, circlePaint);
        }
    }

    @Override
    public void r(Canvas c) {
        this.c.setStyle(Paint.Style.FILL);

        float phaseY = b.i();

        pointCoords[0] = 0f;
        pointCoords[1] = 0f;

        List<f_2> dataSets = i.getLineData().q();

        for (int i = 0; i < dataSets.size(); i++) {
            f_2 dataSet = dataSets.get(i);
            // Data sets that are hidden, have circles turned off, or have no entries are skipped.
            if (!dataSet.isVisible() || !dataSet.h0() || dataSet.N2() == 0) continue;

            // hole color of the circles
            this.j.setColor(dataSet.h());

            i_2 trans = this.i.a(dataSet.q2());
            g.a(this.i, dataSet);

            float radius = dataSet.N();
            float holeR = dataSet.i0();
            boolean drawHole = dataSet.m0() && holeR < radius && holeR > 0.f;
            // 1122867 is the "no color" value of the chart library
            boolean drawTransparentHole = drawHole && dataSet.h() == 1122867;

            BitmapCache cache;
            // There is one cache per data set instance. Its bitmaps are redrawn only when
            // needsResize reports a change in circle count.
            if (this.bitmapCaches.containsKey(dataSet)) {
                cache = this.bitmapCaches.get(dataSet);
            } else {
                cache = new BitmapCache();
                this.bitmapCaches.put(dataSet, cache);
            }

            // needsResize must run first. It allocates the array that renderBitmaps fills.
            if (cache.needsResize(dataSet)) {
                cache.renderBitmaps(dataSet, drawHole, drawTransparentHole);
            }

            int minx = g.a;
            int maxx = g.c + g.a;

            for (int index = minx; index <= maxx; index++) {

                Entry e = dataSet.c2(index);

                // The first missing entry ends this set.
                if (e == null) break;

                // If it is 0, no drawing is performed
                if (e.i() == 0) continue;

                pointCoords[0] = e.q();
                pointCoords[1] = e.i() * phaseY;

                trans.o(pointCoords);

                if (!a_5.J(pointCoords[0])) break;

                if (!a_5.I(pointCoords[0]) || !a_5.M(pointCoords[1]))
                    continue;

                Bitmap circleBitmap = cache.getBitmap(index);
                if (circleBitmap == null) continue;

                // The circle is drawn centred at (radius, radius) in its bitmap, so shifting by
                // radius centres it on the point.
                c.drawBitmap(circleBitmap, pointCoords[0] - radius, pointCoords[1] - radius, null);
            }
        }

    }

    @Override
    public void v(f_2 dataSet) {
        float phaseY = b.i();

        i_2 trans = i.a(dataSet.q2());

        // get max and min x index
        g.a(i, dataSet);

        // 绘制平滑曲线
        n.reset();

        // With g.c below 1, the path stays empty.
        if (g.c >= 1) {
            Entry prev = dataSet.c2(g.a);

            // let the spline start
            n.moveTo(prev.q(), prev.i() * phaseY);

            for (int j = g.a + 1; j <= g.c + g.a; j++) {
                Entry cur = dataSet.c2(j);

                // 控制点取两点水平方向的中点
                float cpx = prev.q() + (cur.q() - prev.q()) / 2.0f;

                // draw a slightly curved line from prev to cur
                n.cubicTo(cpx, prev.i() * phaseY, cpx, cur.i() * phaseY, cur.q(), cur.i() * phaseY);

                prev = cur;
            }
        }

        // 填充渐变色
        if (dataSet.z0()) {
            // The fill takes an untransformed copy. trans.l(n) below changes n in place.
            o.reset();
            o.addPath(n);
            t(l, dataSet, o, trans, g);
        }

        c.setColor(dataSet.T1());
        c.setStyle(Paint.Style.STROKE);

        trans.l(n); // 把转换矩阵应用在轨迹上

        // 设置为渐变色 - 渐变色的范围区间
        if (heartMode) {
            c.setShader(new LinearGradient(0, a_5.q().top, 0, a_5.q().bottom,
                    gradientColors, gradientOffsets, Shader.TileMode.CLAMP));
        }

        l.drawPath(n, c);

        c.setPathEffect(null);
    }

    @Override
    public void w(Canvas c, f_2 dataSet) {

        int entryCount = dataSet.N2();

        boolean isDrawSteppedEnabled = dataSet.x();
        // A stepped pair needs two segments, a horizontal one then a vertical one, so 4 points
        // instead of 2.
        int pointsPerEntryPair = isDrawSteppedEnabled ? 4 : 2;
        i_2 trans = i.a(dataSet.q2());
        float phaseY = b.i();
        this.c.setStyle(Paint.Style.STROKE);

        Canvas canvas = null;

        if (dataSet.g()) {
            canvas = l;
        } else {
            canvas = c;
        }

        g.a(i, dataSet);

        // draw the filled area below the line
        if (dataSet.z0() && entryCount > 0) {
            x(c, dataSet, trans, g);
        }

        // ------------- 计算用于确定如何渲染折线的数组缓冲区的大小-------------

        if (dataSet.k2().size() > 1) {

            // The buffer must hold at least pointsPerEntryPair * 2 floats, which is one pair's
            // segments.
            if (pointBuffer.length <= pointsPerEntryPair * 2)
                pointBuffer = new float[pointsPerEntryPair * 4];

            for (int j = g.a; j <= g.c + g.a; j++) {

                Entry e = dataSet.c2(j);
                if (e == null) continue;
                if (e.i() == 0f) continue;

                pointBuffer[0] = e.q();
                pointBuffer[1] = e.i() * phaseY;

                // At or past g.b there is no next entry, so a zero-length segment is drawn at the
                // point.
                if (j < g.b) {
                    e = dataSet.c2(j + 1);
                    if (e == null) break;
                    // 如果值为0，则不需要再向下走了
                    if (e.i() == 0f) break;

                    if (isDrawSteppedEnabled) {
                        // The segments run (x0,y0)-(x1,y0) and (x1,y0)-(x1,y1).
                        pointBuffer[2] = e.q();
                        pointBuffer[3] = pointBuffer[1];
                        pointBuffer[4] = pointBuffer[2];
                        pointBuffer[5] = pointBuffer[3];
                        pointBuffer[6] = e.q();
                        pointBuffer[7] = e.i() * phaseY;
                    } else {
                        pointBuffer[2] = e.q();
                        pointBuffer[3] = e.i() * phaseY;
                    }
                } else {
                    pointBuffer[2] = pointBuffer[0];
                    pointBuffer[3] = pointBuffer[1];
                }

                trans.o(pointBuffer);

                if (!a_5.J(pointBuffer[0])) break;

                if (!a_5.I(pointBuffer[2]) || (!a_5.K(pointBuffer[1]) && !a_5.H(pointBuffer[3])))
                    continue;

                this.c.setColor(dataSet.E2(j));
                // drawLines reads 4 floats per line: 4 for a plain pair, 8 for a stepped pair.
                canvas.drawLines(pointBuffer, 0, pointsPerEntryPair * 2, this.c);
            }
        } else {

            // This is sized for every entry, 4 or 8 floats each, so the single pass never
            // overflows.
            if (pointBuffer.length < Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 2) {
                pointBuffer = new float[Math.max(entryCount * pointsPerEntryPair, pointsPerEntryPair) * 4];
            }

            if (dataSet.c2(g.a) != null) {

                int pointCount = 0;
                for (int index = g.a; index <= g.c + g.a; index++) {

                    // At index 0 the entry is paired with itself, which gives a zero-length first
                    // segment.
                    Entry prev = dataSet.c2(index == 0 ? 0 : (index - 1));
                    Entry cur = dataSet.c2(index);

                    // A pair that touches a zero value is left out, which breaks the line at that
                    // point.
                    if (prev.i() == 0f || cur.i() == 0f) continue;

                    pointBuffer[pointCount++] = prev.q();
                    pointBuffer[pointCount++] = prev.i() * phaseY;

                    if (isDrawSteppedEnabled) {
                        pointBuffer[pointCount++] = cur.q();
                        pointBuffer[pointCount++] = prev.i() * phaseY;
                        pointBuffer[pointCount++] = cur.q();
                        pointBuffer[pointCount++] = prev.i() * phaseY;
                    }

                    pointBuffer[pointCount++] = cur.q();
                    pointBuffer[pointCount++] = cur.i() * phaseY;
                }

                if (pointCount > 0) {
                    trans.o(pointBuffer);

                    final int size = Math.max((g.c + 1) * pointsPerEntryPair, pointsPerEntryPair) * 2;

                    this.c.setColor(dataSet.T1());

                    if (heartMode) {
                        this.c.setShader(new LinearGradient(0, a_5.q().top, 0, a_5.q().bottom, gradientColors, gradientOffsets, Shader.TileMode.CLAMP));
                    }

                    canvas.drawLines(pointBuffer, 0, size, this.c);
                }
            }
        }

        this.c.setPathEffect(null);
    }

    private class BitmapCache {

        private Path path = new Path();

        private Bitmap[] bitmaps;

        public void renderBitmaps(f_2 dataSet, boolean drawCircleHole, boolean drawTransparentCircleHole) {

            // 每个组点都有多少个圆点，默认为1个
            int circlecount = dataSet.B();

            // 点的半径
            float radius = dataSet.N();
            float holeRadius = dataSet.i0();

            for (int j = 0; j < circlecount; j++) {

                Bitmap.Config conf = Bitmap.Config.ARGB_4444;

                // The bitmap side is (int)(radius * 2.1). For example, a radius of 10 gives 21 px.
                Bitmap circleBitmap = Bitmap.createBitmap((int) (radius * 2.1), (int) (radius * 2.1), conf);

                Canvas canvas = new Canvas(circleBitmap); // new canvas
                bitmaps[j] = circleBitmap;

                c.setColor(dataSet.g0(j));

                if (drawTransparentCircleHole) {
                    // Begin path for circle with hole
                    path.reset();

                    // With the default winding fill, the opposite-direction inner circle cancels
                    // the outer one, leaving a transparent ring.
                    path.addCircle(radius, radius, radius, Path.Direction.CW);

                    // Cut hole in path
                    path.addCircle(radius, radius, holeRadius, Path.Direction.CCW);

                    // Fill in circle with hole
                    canvas.drawPath(path, c);

                } else {

                    canvas.drawCircle(radius, radius, radius, c);

                    if (drawCircleHole) {
                        // The hole uses the renderer's hole paint, which r() sets to the data
                        // set's hole color.
                        canvas.drawCircle(radius, radius, holeRadius, LineRenderer.this.j);
                    }
                }
            }
        }

        public Bitmap getBitmap(int index) {
            // Indices wrap around the circle colors. With 3 bitmaps, index 7 uses bitmaps[1]. A
            // circle count of 0 throws ArithmeticException.
            return bitmaps[index % bitmaps.length];
        }

        /**
         * When this returns true, the array is new and empty and must be rendered before use.
         */
        public boolean needsResize(f_2 dataSet) {
            int circlecount = dataSet.B();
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
