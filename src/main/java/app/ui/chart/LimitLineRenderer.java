/*
 * Y-axis renderer that replaces the chart library's limit-line drawing with a single straight
 * segment across the content area. The segment runs from the pixel height of value 2.5 at the left
 * edge to that of 12.5 at the right edge. Only the first limit line in the list is drawn, using
 * its enabled flag, color, width and dash effect. The base renderer's shared buffer, path, clip
 * rect and paint are reused.
 */
package app.ui.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.renderer.YAxisRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;


import java.util.List;

public class LimitLineRenderer extends YAxisRenderer {

    public LimitLineRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, yAxis, trans);
    }

    public void renderLimitLines(Canvas c) {

        List<LimitLine> limitLines = mYAxis.getLimitLines();

        // Returning early on an empty list also keeps get(0) below in range.
        if (limitLines == null || limitLines.size() <= 0)
            return;

        float[] pts = this.mRenderLimitLinesBuffer;
        pts[0] = 0;
        pts[1] = 0;

        Path limitLinePath = this.mRenderLimitLines;
        limitLinePath.reset();

        for (int i = 0; i < 1; i++) {

            LimitLine l = limitLines.get(i);

            if (!l.isEnabled())
                continue;

            // The content rect is grown up and down by the line width, so a stroke lying on the
            // top or bottom edge is not half clipped. restoreToCount at the end removes the clip.
            int clipRestoreCount = c.save();
            this.mLimitLineClippingRect.set(mViewPortHandler.getContentRect());
            this.mLimitLineClippingRect.inset(0.f, -l.getLineWidth());
            c.clipRect(mLimitLineClippingRect);

            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());

            pts[1] = l.getLimit();

            // 分段线的起止值固定为 2.5 与 12.5
            pts[0] = 0;
            pts[1] = 2.5f;

            // After each transform, pts[1] gives a height of the path: first the start, then the end.
            this.mTrans.pointValuesToPixel(pts);
            float startY = pts[1];
            // pts[0] is reset because the previous transform wrote a pixel x into it.
            pts[0] = 0;
            pts[1] = 12.5f;
            this.mTrans.pointValuesToPixel(pts);

            limitLinePath.moveTo(mViewPortHandler.contentLeft(), startY);
            limitLinePath.lineTo(mViewPortHandler.contentRight(), pts[1]);

            c.drawPath(limitLinePath, mLimitLinePaint);
            // The path is emptied after drawing, so the shared path object starts clean for its
            // next user.
            limitLinePath.reset();

            c.restoreToCount(clipRestoreCount);
        }
    }
}
