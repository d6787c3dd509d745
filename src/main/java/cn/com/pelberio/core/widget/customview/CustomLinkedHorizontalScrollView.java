/*
 * Reports every horizontal scroll change of this view to a single listener, passing itself and the
 * new and old offsets. A listener can use this to make a second view, for example one that ignores
 * touch, follow with scrollTo so two tables stay aligned.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 类描述：滚动时通知监听者的HorizontalScrollView，用于两个表格联动
 */
public class CustomLinkedHorizontalScrollView extends HorizontalScrollView {

    private CustomLinkScrollChangeListener listener;

    public CustomLinkedHorizontalScrollView(Context context) {
        super(context);
    }

    public CustomLinkedHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomLinkedHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public interface CustomLinkScrollChangeListener {
        void onscroll(CustomLinkedHorizontalScrollView view, int l, int t, int oldl, int oldt);
    }

    /**
     * Replaces any earlier listener; passing null stops notifications.
     */
    public void setMyScrollChangeListener(CustomLinkScrollChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The base call runs first, so the scroll state is already updated when the listener sees
        // the offsets.
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onscroll(this, l, t, oldl, oldt);
        }
    }
}
