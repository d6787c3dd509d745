/*
 * A HorizontalScrollView that ignores touch, so only code calls such as scrollTo from a linked
 * view can move its content.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

/**
 * 类描述：不响应手势滑动的HorizontalScrollView，只随scrollTo联动
 */
public class CustomNoScrollHorizontalScrollView extends HorizontalScrollView {

    public CustomNoScrollHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomNoScrollHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNoScrollHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepting leaves all touches to the child views.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming touches means a drag never scrolls this view, and events go back to the
        // parent.
        return false;
    }
}
