/*
 * Stacks a RefreshHeader above a ListView and watches touches without taking them. When a downward
 * pull passes the touch slop while the list is at its top, it shows the header, sets mLoading and
 * calls onPullDownLoadMore. mLoading blocks further calls until the caller calls
 * onRefreshComplete.
 */
package cn.com.pelberio.core.widget.pulltoloadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.ListView;

/**
 * 类描述：下拉加载更多(更早的记录)的列表，头部在上，列表在下
 * A pull down while the list shows its first row makes the header visible and calls
 * onPullDownLoadMore once; onRefreshComplete allows the next pull.
 */
public class XCPullToLoadMoreListView extends LinearLayout {

    private RefreshHeader mHeaderView;
    private ListView mListView;
    private OnRefreshListener mOnRefreshListener;
    private boolean mLoading;
    private float mDownY;
    private int mTouchSlop;

    public XCPullToLoadMoreListView(Context context) {
        this(context, null);
    }

    public XCPullToLoadMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // The system touch slop keeps a small finger jitter from counting as a pull.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderView = new RefreshHeader(context);
        addView(mHeaderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mListView = new ListView(context);
        // Zero height with weight 1 lets the list fill whatever the header leaves.
        addView(mListView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
    }

    public interface OnRefreshListener {
        void onPullDownLoadMore();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mOnRefreshListener = listener;
    }

    public RefreshHeader getHeaderView() {
        return mHeaderView;
    }

    public ListView getListView() {
        return mListView;
    }

    public void onRefreshComplete() {
        // Only clears the flag; hiding the header is left to the caller through getHeaderView.
        mLoading = false;
    }

    private boolean isListAtTop() {
        // An empty list counts as at the top. Otherwise the first row must be showing and not
        // scrolled above the top padding.
        return mListView.getChildCount() == 0 || (mListView.getFirstVisiblePosition() == 0
                && mListView.getChildAt(0).getTop() >= mListView.getPaddingTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mLoading && ev.getY() - mDownY > mTouchSlop && isListAtTop()) {
                    // Set before the callback, so later move events in the same pull do not call
                    // it again.
                    mLoading = true;
                    mHeaderView.setVisibility(VISIBLE);
                    if (mOnRefreshListener != null) {
                        mOnRefreshListener.onPullDownLoadMore();
                    }
                }
                break;
            default:
                break;
        }
        // Never intercepts, so the list still gets every event and scrolls as usual.
        return false;
    }
}
