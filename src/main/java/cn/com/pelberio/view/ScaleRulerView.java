/*
 * Draws a horizontal ruler whose centre line marks the current value, and lets the user drag or
 * fling it to change that value. Finger moves and Scroller fling steps both add pixel distance to
 * scrollOffset. applyMove turns each whole tick spacing of that distance into a value step and
 * keeps the remainder, so drawScale can shift the ticks by less than one tick. When the gesture or
 * fling ends, settleValue rounds the remainder to the nearest tick, clamps the value to the range
 * and zeroes the offset. lastX is shared by the touch path and the fling path, and settleValue
 * resets it to 0 because a fling starts at x 0.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import app.util.AppUtils2;

public class ScaleRulerView extends View {
    private int minFlingVelocity; // 惯性滑动的最小速度
    private static final int DEFAULT_BASE_SIZE = 12; // 默认值

    private static final int TEXT_SIZE_DP = 18;// 字体大小
    public static final int DEFAULT_SCALE_STEP = 5; // 默认刻度步长
    private ValueChangeListener valueChangeListener;

    /**
     * Value under the centre line; applyMove and settleValue keep it within minValue..maxValue,
     * but setRange stores whatever it is given.
     */
    private float value = 50; // 当前刻度值
    private float maxValue = 100;
    private float minValue = 0;
    private Paint tickPaint = new Paint();// 刻度线画笔
    private Paint indicatorPaint = new Paint();// 指示器画笔
    /**
     * Every value divisible by this gets a long tick.
     */
    private int majorTickInterval = DEFAULT_SCALE_STEP; // 刻度步长
    /**
     * Gap between adjacent ticks in dp; times density it gives pixels per value step, e.g. 12 dp
     * at density 2 is 24 px.
     */
    private int tickSpacing = DEFAULT_BASE_SIZE; // 刻度间矩
    private int indicatorWidth = 8; // 指示器宽度
    private int tickStrokeWidth = 4; // 刻度线宽度
    private String indicatorColor = "#16CCA6";
    private String tickColor = "#BDBFC2";
    private static final int LONG_TICK_HEIGHT = 36; // 主刻度高度
    private static final int SHORT_TICK_HEIGHT = 25; // 次刻度高度
    private int viewWidth, viewHeight;
    private float density;

    private String logTag = "ScaleRulerView";
    /**
     * Pixels dragged since the value last stepped; positive when the finger moves left, which
     * raises the value.
     */
    private int scrollOffset;

    private VelocityTracker velocityTracker;
    private Scroller scroller;
    /**
     * Last x seen, either from a touch event or from the Scroller; differences against it feed
     * scrollOffset.
     */
    private int lastX;
    // 1 小数  0 整数
    private int digitType = 0;

    /**
     * 值变化监听接口
     */
    public interface ValueChangeListener {
        void onValueChange(float value);
    }

    public ScaleRulerView(Context context) {
        this(context, null);
    }

    public ScaleRulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScaleRulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        scroller = new Scroller(context);
        density = context.getResources().getDisplayMetrics().density;
        minFlingVelocity = ViewConfiguration.get(getContext()).getScaledMinimumFlingVelocity(); // 获取最小惯性滑动
    }

    public float getValue() {
        return value;
    }

    /**
     * Parameters are the value, then the maximum, then the minimum. Clears any pending drag offset
     * and reports the new value.
     */
    public void setRange(float value, float maxValue, float minValue) {
        this.value = value;
        this.maxValue = maxValue;
        this.minValue = minValue;
        invalidate();
        lastX = 0;
        scrollOffset = 0;
        notifyValueChanged();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawScale(canvas);
        drawIndicator(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cached for the drawing code, which places the indicator and tick 0 at viewWidth / 2.
        viewWidth = getWidth();
        viewHeight = getHeight();
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 绘制刻度
     *
     * @param canvas
     */
    private void drawScale(Canvas canvas) {
        canvas.save();
        tickPaint.setStrokeWidth(tickStrokeWidth);
        tickPaint.setColor(Color.parseColor(tickColor));

        TextPaint textPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(TEXT_SIZE_DP * density);
        Layout.getDesiredWidth("0", textPaint);
        // t only bounds the loop: it advances by two tick spacings in pixels until it passes four
        // view widths, while i counts ticks outward from the centre. At density 2 and width 1080,
        // t runs 0, 48, ..., 4320, which is 91 iterations, each drawing at most one tick on each
        // side.
        for (int i = 0, t = 0; t <= viewWidth * 4; t += tickSpacing * 2 * density, i++) {
            // Tick i on the right stands for value + i; subtracting scrollOffset makes the ticks
            // follow the finger between value steps.
            float rightTickX = viewWidth / 2 - scrollOffset + i * tickSpacing * density;
            // 当前刻度值超出了最大值就不绘制
            if (rightTickX + getPaddingRight() < viewWidth && value + i <= maxValue) {
                // Uses a float remainder, so with a fractional value such as 50.5 no tick is ever
                // long.
                if ((value + i) % majorTickInterval == 0) { // 绘制主刻度
                    canvas.drawLine(rightTickX, getHeight(), rightTickX,
                            getHeight() - LONG_TICK_HEIGHT * density, tickPaint);
                } else {// 次刻度
                    canvas.drawLine(rightTickX, getHeight(), rightTickX,
                            getHeight() - SHORT_TICK_HEIGHT * density, tickPaint);
                }
            }

            // Mirror of the right side: tick i on the left stands for value - i and stops at the
            // left padding or below minValue.
            float leftTickX = viewWidth / 2 - scrollOffset - i * tickSpacing * density;
            // 当前刻度值超出了最小值就不绘制
            if (leftTickX > getPaddingLeft() && value - i >= minValue) {
                if ((value - i) % majorTickInterval == 0) { // 绘制主刻度
                    canvas.drawLine(leftTickX, getHeight(), leftTickX,
                            getHeight() - LONG_TICK_HEIGHT * density, tickPaint);
                } else {// 次刻度
                    canvas.drawLine(leftTickX, getHeight(), leftTickX,
                            getHeight() - SHORT_TICK_HEIGHT * density, tickPaint);
                }
            }
        }
        canvas.restore();
    }

    private float getLabelX(int digit, float lineLeftX, float symbolWidth) {
        float labelX = lineLeftX - (digit < 20 ? symbolWidth * 1 : symbolWidth * 2) / 2;
        return labelX;
    }

    /**
     * 绘制指示器
     *
     * @param canvas
     */
    private void drawIndicator(Canvas canvas) {
        canvas.save();
        indicatorPaint.setStrokeWidth(indicatorWidth);
        indicatorPaint.setColor(Color.parseColor(indicatorColor));
        // Fixed at the horizontal centre over the full height, where tick 0 sits when scrollOffset
        // is 0.
        canvas.drawLine(viewWidth / 2, 0, viewWidth / 2, viewHeight, indicatorPaint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        int x = (int) event.getX();
        // One tracker is obtained lazily and reused across gestures; every event is fed to it so
        // startFling can read the release velocity.
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Stops a running fling so computeScroll no longer feeds scroller positions into
                // scrollOffset.
                scroller.forceFinished(true); // 停止滑动
                lastX = x;
                scrollOffset = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += (lastX - x);
                applyMove();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Settling zeroes scrollOffset and sets lastX to 0, matching the start x of the
                // fling that startFling may launch next.
                settleValue();
                startFling(event);
                return false;
        }
        lastX = x;
        return true;
    }

    /**
     * 处理滑动
     */
    private void applyMove() {
        int cellValue = tickSpacing;
        int digit = digitType;
        // Whole ticks covered, truncated toward zero: at 24 px per tick an offset of 50 gives 2,
        // and -30 gives -1.
        int tValue = (int) (scrollOffset / (cellValue * density));
        Log.i(logTag, "mMove: " + scrollOffset + " number" + cellValue * density + " tValue" + tValue);
        if (Math.abs(tValue) > 0) {
            if (digit == 0) {
                value += tValue;
            } else if (digit == 1) {
                // In decimal mode a tick is worth 0.1, so 2 ticks move 50.0 to 50.2; the sum goes
                // through AppUtils2.round1Decimal.
                value = AppUtils2.round1Decimal((float) (tValue * 0.1 + value));
            } else {
                value += tValue;
            }
            // Keeps only the unused remainder: 50 - 2 * 24 leaves 2 px for the next move.
            scrollOffset -= tValue * cellValue * density;
            // 最大值 或 最小值时处理
            if (value <= minValue || value > maxValue) {
                if (value <= minValue) {
                    value = minValue;
                } else {
                    value = maxValue;
                }
                scrollOffset = 0;
                scroller.forceFinished(true);
            }
            notifyValueChanged();
        }
        // Redraws on every move, even without a value step, so the sub-tick shift is shown; during
        // a fling this redraw also makes the framework call computeScroll again.
        postInvalidate();
    }

    /**
     * 滑动结束时按最近的刻度确定数值
     */
    private void settleValue() {
        int digit = digitType;
        // Rounds to the nearest tick instead of truncating: at 24 px per tick a leftover of 13 px
        // adds one step, and 11 px adds none.
        int offset = Math.round(scrollOffset / (tickSpacing * density));
        if (digit == 0) {
            value += offset;
        } else if (digit == 1) {
            value = AppUtils2.round1Decimal((float) (offset * 0.1 + value));
        } else {
            value += offset;
        }
        if (value <= minValue)
            value = minValue;
        if (value > maxValue)
            value = maxValue;
        lastX = 0;
        scrollOffset = 0;
        notifyValueChanged();
        postInvalidate();
    }

    /**
     * 滑动相关
     */
    @Override
    public void computeScroll() {
        super.computeScroll();
        // True while a fling runs. The final position settles the value, and each other position
        // goes through the same path as a drag.
        if (scroller.computeScrollOffset()) {
            if (scroller.getCurrX() == scroller.getFinalX()) {
                settleValue();
            } else {
                int currX = scroller.getCurrX();
                // Scroller x grows in the direction of the release velocity, the same sign as the
                // finger movement, so lastX - currX continues the drag.
                scrollOffset += (lastX - currX);
                applyMove();
                lastX = currX;
            }
        }
    }

    /**
     * 处理惯性滑动
     */
    private void startFling(MotionEvent e) {
        velocityTracker.computeCurrentVelocity(1000); // 计算速率
        float xVelocity = velocityTracker.getXVelocity(); // x方向速率
        // Slow releases start no fling, leaving the value settleValue chose. The Scroller has
        // unbounded horizontal limits, so the range is kept only by applyMove.
        if (Math.abs(xVelocity) > minFlingVelocity) {
            scroller.fling(0, 0, (int) (xVelocity), 0, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        }
    }

    private void notifyValueChanged() {
        // Called after each value step, after settling and from setRange, but listeners hear only
        // while majorTickInterval equals DEFAULT_SCALE_STEP.
        if (valueChangeListener != null && majorTickInterval == DEFAULT_SCALE_STEP)
            valueChangeListener.onValueChange(value);
    }

    /**
     * 设置值变化监听
     */
    public void setValueChangeListener(ValueChangeListener valueChangeListener) {
        this.valueChangeListener = valueChangeListener;
    }

    /**
     * 1 makes each tick worth 0.1; 0 or any other number keeps whole units. Takes effect on the
     * next move or settle.
     */
    public void setDigitType(int digitType) {
        this.digitType = digitType;
    }
}
