/*
 * A ScrollView that remembers whether the last finished gesture was mainly horizontal and, if so,
 * keeps its parent from intercepting the next gesture. dispatchTouchEvent records the down point,
 * classifies the movement at up or cancel through getOrientation, and updates isResponse; the next
 * ACTION_DOWN reads that flag. Scroll changes are also forwarded to an optional
 * IScrollViewListener.
 */
package cn.com.pelberio.core.widget.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 自定义ScrollView
 */
public class CustomScrollView extends ScrollView {
    /**
     * Distinct tags returned by getOrientation and matched in dispatchTouchEvent; only their
     * equality matters.
     */
    private static final int DOWN = 98;
    private static final int LEFT = 108;
    private static final int RIGHT = 114;
    private static final int UP = 116;

    private IScrollViewListener iScrollViewListener = null;
    private float downX, downY;
    /**
     * Starts true. It is set false after a left or right gesture and true after an up or down one,
     * so it always describes the previous classified gesture, never the current one.
     */
    private boolean isResponse = true;

    public CustomScrollView(Context context) {
        super(context);
    }

    public CustomScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @SuppressLint("NewApi")
    public CustomScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public void setOnScrollChangedListener(
            IScrollViewListener iScrollViewListener) {
        this.iScrollViewListener = iScrollViewListener;
    }

    @Override
    protected void onScrollChanged(int x, int y, int oldX, int oldY) {
        super.onScrollChanged(x, y, oldX, oldY);
        if (iScrollViewListener != null) {
            iScrollViewListener.onScrollChanged(this, x, y, oldX, oldY);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                // This request covers the gesture now starting and is released at that gesture's
                // up or cancel.
                if (!isResponse) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                float changeX = x - downX;
                float changeY = y - downY;
                // Both axes must move more than 8 px. A sideways swipe with dy of 5 leaves
                // isResponse unchanged, while dx=30 and dy=-12 classify as RIGHT and set it false.
                if (Math.abs(changeX) > 8 && Math.abs(changeY) > 8) {
                    int orientation = getOrientation(changeX, changeY);
                    switch (orientation) {
                        case DOWN:
                            Log.e("Tag", "========滑动方向：下");
                            isResponse = true;
                            break;
                        case UP:
                            Log.e("Tag", "========滑动方向：上");
                            isResponse = true;
                            break;
                        case LEFT:
                            Log.e("Tag", "========滑动方向：左");
                            isResponse = false;
                            break;
                        case RIGHT:
                            Log.e("Tag", "========滑动方向：右");
                            isResponse = false;
                            break;
                    }
                }
                // Runs on every up or cancel, whatever was classified, so the parent may intercept
                // again.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        return super.dispatchTouchEvent(ev);
    }

    /**
     * 获得滑动方向
     */
    private int getOrientation(float dx, float dy) {
        // Ties go to the vertical axis, e.g. dx=10 and dy=-10 give UP.
        if (Math.abs(dx) > Math.abs(dy)) {
            return dx > 0 ? RIGHT : LEFT;
        } else {
            return dy > 0 ? DOWN : UP;
        }
    }
}
