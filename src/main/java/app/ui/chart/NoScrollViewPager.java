/*
 * Disables swipe paging until setCanScroll(true) is called. While the flag is false, both touch
 * hooks return false without reaching the ViewPager, so the pager neither intercepts nor consumes
 * touches and its children still get them.
 */
package app.ui.chart;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes.
     */
    private boolean canScroll = false;

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }



    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }

    /**
     *
     * @param isCanScroll true 可滑动 反之不可滑动
     */
    public void setCanScroll(boolean isCanScroll) {
        this.canScroll = isCanScroll;
    }
}
