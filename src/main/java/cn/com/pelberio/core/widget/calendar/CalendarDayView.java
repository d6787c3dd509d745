/*
 * A single day cell for the calendar: a centred TextView drawn with optional extras. Selection
 * draws a light-blue circle behind the number; setCurrent makes the text bold; setMarked adds a
 * dot under the number; setEnabled switches between dark and light-grey text. All drawing happens
 * in onDraw, which reads the view's selected state and the marked flag.
 */
package cn.com.pelberio.core.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 类描述：日历中一天的格子
 * Selected days get a filled circle, today is bold, marked days get a dot under the number and
 * disabled days are grey.
 */
public class CalendarDayView extends TextView {

    /**
     * Fill colour of the selection circle, also used for the dot on unselected days.
     */
    private static final int SELECTED_COLOR = Color.rgb(124, 209, 237);
    /**
     * One paint is reused for both circle and dot; onDraw sets its colour before each use.
     */
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mMarked;

    public CalendarDayView(Context context) {
        this(context, null);
    }

    public CalendarDayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // 8dp of vertical padding, e.g. 16px on a density-2.0 screen.
        int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
        setPadding(0, padding, 0, padding);
    }

    /**
     * 是否为今天
     */
    public void setCurrent(boolean current) {
        setTypeface(current ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
    }

    /**
     * 是否有待办事项
     */
    public void setMarked(boolean marked) {
        mMarked = marked;
        // Invalidate forces onDraw to run, since the dot is not part of the text.
        invalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The colour is set here so the greyed look always follows the enabled state.
        setTextColor(enabled ? Color.rgb(51, 51, 51) : Color.LTGRAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Drawn before super.onDraw so the number sits on top of the circle.
        if (isSelected()) {
            mPaint.setColor(SELECTED_COLOR);
            // Radius is half the shorter side minus 2px, e.g. a 100x80 cell gets radius 38.
            canvas.drawCircle(cx, cy, Math.min(getWidth(), getHeight()) / 2f - 2, mPaint);
        }
        super.onDraw(canvas);
        if (mMarked) {
            // The dot is white on a selected day so it stays visible on the blue circle.
            mPaint.setColor(isSelected() ? Color.WHITE : SELECTED_COLOR);
            // The dot sits 0.8 text sizes below centre with radius one eighth of the text size,
            // e.g. 32px text gives a dot 25.6px lower with radius 4.
            canvas.drawCircle(cx, cy + getTextSize() * 0.8f, getTextSize() / 8f, mPaint);
        }
    }
}
