/*
 * Vertical LinearLayout that puts a collapsible text header before its inflated children and a
 * text footer after them, and drives both from touch gestures. onInterceptTouchEvent watches each
 * gesture and takes it over once the drag passes the touch slop in a direction where the content
 * can scroll no further. onTouchEvent then grows the header or footer to half the drag. On release
 * it either starts a refresh through the listener or collapses both views. While mHeaderRefreshing
 * or mFooterRefreshing is set, both touch methods return false until the matching complete method
 * clears the flag.
 */
package cn.com.pelberio.core.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * 类描述：下拉刷新/上拉加载更多容器
 * Wraps its content (the first AdapterView or ScrollView child). Pulling down while the content
 * is at its top shows the header; pulling up at its bottom shows the footer. Releasing past the
 * threshold calls the listener, and the header/footer stay until onHeaderRefreshComplete /
 * onFooterRefreshComplete.
 */
public class PullToRefreshView extends LinearLayout {

    /**
     * Direction of the gesture taken over by onInterceptTouchEvent; onTouchEvent resizes only the
     * matching state view and resets this to PULL_NONE on release.
     */
    private static final int PULL_NONE = 0;
    private static final int PULL_DOWN = 1;
    private static final int PULL_UP = 2;

    private TextView mHeaderView;
    private TextView mFooterView;
    private int mThreshold;
    private int mTouchSlop;
    /**
     * Y of the latest move; the release branch measures the pull from this, not from the ACTION_UP
     * position.
     */
    private float mLastMotionY;
    /**
     * Y of the gesture's ACTION_DOWN; every drag distance is measured from here, not from the
     * previous move.
     */
    private float mDownY;
    private int mPullState = PULL_NONE;
    private boolean mHeaderRefreshing;
    private boolean mFooterRefreshing;
    /**
     * When false, pulling down is never intercepted, while pulling up still works.
     */
    private boolean mHeaderRefreshable = true;
    private CharSequence mLastUpdated;
    private OnHeaderRefreshListener mOnHeaderRefreshListener;
    private OnFooterRefreshListener mOnFooterRefreshListener;

    public PullToRefreshView(Context context) {
        this(context, null);
    }

    public PullToRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // Release threshold of 60dp in pixels, for example 120 at density 2.0. It is compared with
        // half the drag, so the finger must travel twice that far.
        mThreshold = (int) (60 * context.getResources().getDisplayMetrics().density);
        mHeaderView = createStateView(context);
        mFooterView = createStateView(context);
    }

    private TextView createStateView(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        // Both views start hidden, so they take no space until a pull gives them a height.
        view.setVisibility(GONE);
        return view;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The header goes in at index 0, ahead of the inflated children, and the footer at the
        // end; both start at height 0.
        addView(mHeaderView, 0, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(mFooterView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    public interface OnHeaderRefreshListener {
        void onHeaderRefresh(PullToRefreshView view);
    }

    public interface OnFooterRefreshListener {
        void onFooterRefresh(PullToRefreshView view);
    }

    public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
        mOnHeaderRefreshListener = listener;
    }

    public void setOnFooterRefreshListener(OnFooterRefreshListener listener) {
        mOnFooterRefreshListener = listener;
    }

    public void setHeaderRefreshable(boolean headerRefreshable) {
        mHeaderRefreshable = headerRefreshable;
    }

    /**
     * 设置头部显示的最近更新时间
     */
    public void setLastUpdated(CharSequence lastUpdated) {
        mLastUpdated = lastUpdated;
    }

    /**
     * Call once the refresh work ends; until then both touch methods ignore every event.
     */
    public void onHeaderRefreshComplete() {
        mHeaderRefreshing = false;
        setStateViewHeight(mHeaderView, 0);
    }

    public void onFooterRefreshComplete() {
        mFooterRefreshing = false;
        setStateViewHeight(mFooterView, 0);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The header and footer are TextViews, so the first list-like or scroll child is the
            // one whose edges are checked.
            if (child instanceof AdapterView || child instanceof ScrollView) {
                return child;
            }
        }
        return null;
    }

    private boolean isContentAtTop() {
        View content = getContentView();
        if (content instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) content;
            // An empty adapter view counts as at the top; otherwise the first item must be
            // position 0 and its top must not sit above the top padding.
            return adapterView.getChildCount() == 0 || (adapterView.getFirstVisiblePosition() == 0
                    && adapterView.getChildAt(0).getTop() >= adapterView.getPaddingTop());
        }
        // With no recognised content this reports the top, so pulling down is then always allowed.
        return content == null || content.getScrollY() <= 0;
    }

    private boolean isContentAtBottom() {
        View content = getContentView();
        if (content instanceof AdapterView) {
            AdapterView<?> adapterView = (AdapterView<?>) content;
            int count = adapterView.getChildCount();
            return count == 0 || (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
                    && adapterView.getChildAt(count - 1).getBottom() <= adapterView.getHeight());
        }
        if (content instanceof ScrollView && ((ScrollView) content).getChildCount() > 0) {
            View child = ((ScrollView) content).getChildAt(0);
            // At the bottom when the child's height fits within scroll offset plus viewport, e.g.
            // a 1000px child, a 600px view and scrollY 400 give 1000 <= 1000.
            return child.getMeasuredHeight() <= content.getScrollY() + content.getHeight();
        }
        // No content, or a ScrollView without a child, counts as already at the bottom.
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While a refresh is shown no gesture is stolen, so the content keeps scrolling normally.
        if (mHeaderRefreshing || mFooterRefreshing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastMotionY = ev.getY();
                mPullState = PULL_NONE;
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getY() - mDownY;
                // Pulling down is checked first; it needs a header listener, header refreshing
                // enabled and content at its top.
                if (deltaY > mTouchSlop && mHeaderRefreshable && mOnHeaderRefreshListener != null && isContentAtTop()) {
                    mPullState = PULL_DOWN;
                    // Returning true hands the rest of the gesture to onTouchEvent.
                    return true;
                }
                if (deltaY < -mTouchSlop && mOnFooterRefreshListener != null && isContentAtBottom()) {
                    mPullState = PULL_UP;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mHeaderRefreshing || mFooterRefreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = mLastMotionY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                mLastMotionY = event.getY();
                // 阻尼：显示高度为拖动距离的一半
                int distance = (int) ((mLastMotionY - mDownY) / 2);
                if (mPullState == PULL_DOWN && distance > 0) {
                    // For example a 250px drag gives distance 125, which at a 120px threshold
                    // shows the release text.
                    mHeaderView.setText(distance >= mThreshold ? "松开刷新" : "下拉刷新");
                    setStateViewHeight(mHeaderView, distance);
                } else if (mPullState == PULL_UP && distance < 0) {
                    mFooterView.setText(-distance >= mThreshold ? "松开加载更多" : "上拉加载更多");
                    setStateViewHeight(mFooterView, -distance);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Without any move before the release, mLastMotionY still holds the down position,
                // so the pull is 0.
                int pulled = (int) Math.abs((mLastMotionY - mDownY) / 2);
                if (mPullState == PULL_DOWN && pulled >= mThreshold) {
                    mHeaderRefreshing = true;
                    mHeaderView.setText(mLastUpdated != null ? "正在刷新...\n最近更新：" + mLastUpdated : "正在刷新...");
                    // The header stays at exactly the threshold height. The flag is set before the
                    // listener runs, so a listener that completes at once leaves the header
                    // collapsed.
                    setStateViewHeight(mHeaderView, mThreshold);
                    mOnHeaderRefreshListener.onHeaderRefresh(this);
                } else if (mPullState == PULL_UP && pulled >= mThreshold) {
                    mFooterRefreshing = true;
                    mFooterView.setText("正在加载...");
                    setStateViewHeight(mFooterView, mThreshold);
                    mOnFooterRefreshListener.onFooterRefresh(this);
                } else {
                    // A short pull, or no taken-over direction, collapses both views.
                    setStateViewHeight(mHeaderView, 0);
                    setStateViewHeight(mFooterView, 0);
                }
                mPullState = PULL_NONE;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void setStateViewHeight(TextView view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        // Params are null until onFinishInflate adds the view, so calls made earlier do nothing.
        if (params == null) {
            return;
        }
        params.height = height;
        view.setLayoutParams(params);
        // A height of zero or less hides the view, so it takes no layout space.
        view.setVisibility(height > 0 ? VISIBLE : GONE);
    }
}
