/*
 * Horizontal ruler that the user drags or flings to pick a value. setRange turns the range into
 * itemCount ticks, ten per valueSpan, and keeps the position in scrollOffset. That is a pixel
 * shift clamped to between minScrollOffset and 0. Touch moves and running flings pass pixel deltas
 * to updateScrollOffset. Release and fling end go through snapToValue. Both derive currentValue
 * from the nearest tick and notify the listener. onDraw puts tick i at centerX + scrollOffset + i
 * * itemSpacing, so the tick under the centre is the current value; itemCount is zero until
 * setRange runs.
 */
package app.ui.chart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.util.DensityUtils;
import app.util.FontUtils;

public class ScaleRulerView2 extends View {
    // 每个刻度尺上的间距大小
    private int itemSpacing;
    // 刻度尺上大刻度高度
    private int maxLineHeight;
    // 刻度尺上中刻度高度
    private int middleLineHeight;
    // 刻度尺上小刻度高度
    private int minLineHeight;
    // 刻度尺上线条宽度
    private int lineStrokeWidth;
    // 标度值距离刻度尺的上边距
    private int textMarginTop;

    private Paint textPaint;
    private Paint linePaint;
    private float textOffset;
    private VelocityTracker velocityTracker;
    private Scroller scroller;

    // 刻度的数量
    private int itemCount;
    // 视图宽度
    private int viewWidth;
    // 视图高度
    private int viewHeight;
    // 最小的滑动偏移量
    private int minScrollOffset;
    // 滑动到X轴坐标的距离
    private float scrollOffset;
    // 触发惯性滑动的最小速率阈值
    private int minFlingVelocity;
    // 记录上一次触摸的X轴坐标
    private int lastScrollX;
    /**
     * Pixels moved since the last event, lastScrollX minus the new x; a rightward drag gives a
     * negative value.
     */
    private int scrollDelta;


    private OnValueChangeListener valueChangeListener;

    // 最小值
    private float minValue;
    // 最大值
    private float maxValue = 100;
    // 默认值
    private float currentValue = 50;
    // 值之间的跨度
    private int valueSpan = 1;

    public ScaleRulerView2(Context context) {
        this(context, null);
    }

    public ScaleRulerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRulerView2(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void updateScrollOffset() {
        // Subtracting the delta moves the offset toward 0 on a rightward drag, which lowers the
        // value.
        scrollOffset -= scrollDelta;

        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
            scrollDelta = 0;
            // Stops a running fling once an end of the ruler is reached.
            scroller.forceFinished(true);
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
            scrollDelta = 0;
            scroller.forceFinished(true);
        }
        // Example: itemSpacing 28 and scrollOffset -70 give 2.5, which rounds to tick 3; with
        // minValue 0 and valueSpan 1 the value is 0.3.
        int position = Math.round(Math.abs(1.0f * scrollOffset / itemSpacing));

        currentValue = minValue + valueSpan * position / 10f;
        notifyValueChanged();

        postInvalidate();
    }

    private void snapToValue() {
        scrollOffset -= scrollDelta;

        if (scrollOffset <= minScrollOffset) {
            scrollOffset = minScrollOffset;
        } else if (scrollOffset >= 0) {
            scrollOffset = 0;
        }
        // Both are zeroed so the next touch or fling starts counting from x 0.
        if (lastScrollX != 0) lastScrollX = 0;
        if (scrollDelta != 0) scrollDelta = 0;
        int position = Math.round(Math.abs(1.0f * scrollOffset / itemSpacing));
        currentValue = minValue + position * valueSpan / 10f;

        // Rebuilds the offset from the snapped value so that tick sits exactly at the centre:
        // value 0.3, minValue 0, valueSpan 1, itemSpacing 28 give about -84.
        scrollOffset = (minValue - currentValue) * 10 / valueSpan * itemSpacing;

        notifyValueChanged();
        postInvalidate();
    }

    private void startFling() {
        // 表示1像素每秒
        velocityTracker.computeCurrentVelocity(1000);
        float currentVelocity = velocityTracker.getXVelocity();
        // Velocity is in pixels per second, so slow releases below the system threshold do not
        // fling.
        if (Math.abs(currentVelocity) > minFlingVelocity) {
            // The fling starts at x 0 with no bounds; clamping happens in updateScrollOffset as
            // computeScroll applies each step.
            scroller.fling(0, 0, ((int) currentVelocity), 0,
                    Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private void notifyValueChanged() {
        if (valueChangeListener != null) {
            valueChangeListener.onValueChanged(currentValue);
        }
    }

    @Override
    public void computeScroll() {
        super.computeScroll();

        if (scroller.computeScrollOffset()) {
            // 滑动动画结束时
            if (scroller.getCurrX() == scroller.getFinalX()) {
                scrollDelta = lastScrollX - scroller.getCurrX();
                snapToValue();
            } else {
                int x = scroller.getCurrX();
                scrollDelta = lastScrollX - x;
                updateScrollOffset();
                lastScrollX = x;
            }
        }
    }

    public void initView(Context context) {
        scroller = new Scroller(context);

        // 获取默认的最小的滑动速率的阈值
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity() ;
        // Defaults; setDimensions can replace them.
        itemSpacing = DensityUtils.dpToPx( 14);
        lineStrokeWidth = DensityUtils.dpToPx(1);
        maxLineHeight = DensityUtils.dpToPx(42);
        middleLineHeight = DensityUtils.dpToPx(31);
        minLineHeight = DensityUtils.dpToPx(17);
        textMarginTop = DensityUtils.dpToPx(11);
        // 刻度文本画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(DensityUtils.spToPx(16));
        textPaint.setColor(0x80222222);
        // 文本的基线
        textOffset = FontUtils.getBaseline(textPaint);
        // 刻度画笔
        linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(lineStrokeWidth);
        linePaint.setColor(0x80222222);
    }

    /**
     *
     * @param defaultValue 默认值
     * @param minValue 最小值
     * @param maxValue 最大值
     * @param valueSpan 值与值之间的间隔
     */
    public void setRange(float defaultValue,float minValue, float maxValue, int valueSpan) {
        this.currentValue = defaultValue;
        this.maxValue = maxValue;
        this.minValue = minValue;
        this.valueSpan = valueSpan;

        // Scaling by 10 gives ten ticks per valueSpan: min 30, max 200, span 1 give 1700 and
        // itemCount 1701. The int cast applies before the division.
        float valueRange = (maxValue * 10) - (minValue * 10);
        this.itemCount = (int) valueRange / valueSpan + 1;

        // The offset at which the last tick reaches the centre; with 1701 ticks and spacing 28
        // this is -47600.
        this.minScrollOffset = -(itemCount - 1) * itemSpacing;

        // Default 50, min 30, span 1, spacing 28 give -5600, putting tick 200 at the centre.
        scrollOffset = (minValue - this.currentValue) / valueSpan * itemSpacing * 10;

        invalidate();
        setVisibility(VISIBLE);
    }

    /**
     *
     * @param itemSpacing 每条线之间的间隔
     * @param maxLineHeight 最大刻度线的高度
     * @param middleLineHeight 中刻度线的高度
     * @param minLineHeight 最小刻度线的高度
     * @param textMarginTop 数字离线的间距
     * @param textSize 文字大小
     */
    public void setDimensions(int itemSpacing, int maxLineHeight, int middleLineHeight, int minLineHeight, int textMarginTop, int textSize) {
        // minScrollOffset and scrollOffset are not recomputed here, so call this before setRange
        // for them to use the new spacing.
        this.itemSpacing = itemSpacing;
        this.maxLineHeight = maxLineHeight;
        this.middleLineHeight = middleLineHeight;
        this.minLineHeight = minLineHeight;
        this.textMarginTop = textMarginTop;
        textPaint.setTextSize(textSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 控件中心线坐标
        int centerX = this.viewWidth / 2;

        // 绘制刻度，十个刻度一个数值
        for (int i = 0; i < itemCount; i++) {
            float x = centerX + scrollOffset + i * itemSpacing;
            // 只有在画布范围之内的限值才绘制
            if (x < 0 || x > this.viewWidth) continue;

            float lineHeight;
            // Every tenth tick is tall and labelled; every fifth otherwise is medium.
            if (i % 10 == 0)
                lineHeight = maxLineHeight;
            else if (i % 5 == 0)
                lineHeight = middleLineHeight;
            else
                lineHeight = minLineHeight;

            // 刻度从中心向两侧透明度渐变，但是线性渐变不易观察到明显的效果，故做二次函数处理
            int alpha = (int) (255 * (1 - ((Math.abs(x - centerX)) / centerX)) * (1 - ((Math.abs(x - centerX)) / centerX)));
            linePaint.setAlpha(alpha);

            canvas.drawLine(x, 0, x, lineHeight, linePaint);

            if (i % 10 == 0) {
                // i is a multiple of 10 here, so the integer division is exact: min 30, span 1, i
                // 20 give the label 32.
                String value = String.valueOf((int) (minValue + valueSpan * i / 10));
                textPaint.setAlpha(alpha);
                // Centred on the tick by half its measured width, placed below the line.
                canvas.drawText(value, x - textPaint.measureText(value) / 2, lineHeight + textMarginTop + textOffset - DensityUtils.dpToPx(3), textPaint);
            }
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Zero sizes are ignored, so the last real size stays in use.
        if (w > 0 && h > 0) {
            viewWidth = w;
            viewHeight = h;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();

        // Created on first touch and reused for later gestures.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();

        // 向VelocityTracker添加MotionEvent
        velocityTracker.addMovement(event);

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                lastScrollX = x;
                scrollDelta = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollDelta = lastScrollX - x;
                updateScrollOffset();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                scrollDelta = lastScrollX - x;
                // snapToValue runs first because it zeroes lastScrollX, which matches the fling's
                // start at x 0. Returning false skips the update of lastScrollX below.
                snapToValue();
                startFling();
                return false;
        }
        // Stored for the next move's delta.
        lastScrollX = x;
        return true;
    }

    public interface OnValueChangeListener {
        void onValueChanged(float value);
    }

    public void setValueChangeListener(OnValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }
}
