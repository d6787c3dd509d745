/*
 * A line chart that shades the session user's target low-to-high band in light green behind the
 * data and draws left-axis limit lines on top. init swaps in LimitLineRenderer for the left axis.
 * setYRange gives the value range used to map target values to pixels. Both bounds start at zero,
 * so it should be called before the first draw.
 */
package app.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;

import app.user.SessionCache;

import cn.com.pelberio.model.UserModel;

import com.github.mikephil.charting.charts.LineChart;

public class TargetLineChart extends LineChart {

    private float yMax;
    private float yMin;

    public TargetLineChart(Context context) {
        super(context);
    }

    public TargetLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TargetLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init() {
        super.init();

        // Replaces the default left-axis renderer so onDraw can ask it for the limit lines.
        mAxisRendererLeft = new LimitLineRenderer(mViewPortHandler, mAxisLeft, mLeftAxisTransformer);
    }

    public void setYRange(float max, float min) {
        this.yMax = max;
        this.yMin = min;
    }

    @Override
    public void onDraw(Canvas canvas) {
        UserModel.DataEntity userInfo = SessionCache.getUserInfo();
        float targetH = userInfo.getTarget_high();
        float targetL = userInfo.getTarget_low();
        Rect rect = new Rect();
        rect.left = (int) mViewPortHandler.contentLeft();
        rect.right = (int) mViewPortHandler.contentRight();
        // Linear mapping from the content area's bottom edge: with yMin 2, yMax 22, targetH 12 and
        // mViewPortHandler.contentHeight() of 400, the top is 200 px above the bottom.
        rect.top = (int) (mViewPortHandler.contentBottom() - (mViewPortHandler.contentHeight() / (yMax - yMin) * (targetH - yMin)));
        // Same mapping for the low target gives the band's bottom edge.
        rect.bottom = (int) (mViewPortHandler.contentBottom() - (mViewPortHandler.contentHeight() / (yMax - yMin) * (targetL - yMin)));
        Paint paint = new Paint();
        paint.setColor(Color.parseColor("#e3fae5"));
        // Painted before the chart draws, so the grid, axes and data appear over the band.
        canvas.drawRect(rect, paint);
        super.onDraw(canvas);
        // Limit lines come last so they sit on top of the data; this only happens when init()
        // installed LimitLineRenderer.
        if (mAxisRendererLeft instanceof LimitLineRenderer) ((LimitLineRenderer) mAxisRendererLeft).renderLimitLines(canvas);
    }
}
