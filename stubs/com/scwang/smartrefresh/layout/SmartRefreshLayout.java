// Stand-in for SmartRefreshLayout 1.1 (not served by any registry): only the members this app calls.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view. Pulling down at the top of the content shows the header and, past the
 * header's height, refreshes on release; pulling up at the bottom loads more on release. The
 * pull moves at half the finger's speed.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, RefreshKernel {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;

    private RefreshHeader refreshHeader;
    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private RefreshState state = RefreshState.None;

    private boolean enableRefresh = true;
    private boolean enableLoadMore = false;
    private boolean manualLoadMore = false;
    private boolean enableAutoLoadMore = true;
    private boolean enablePureScrollMode = false;
    private boolean enableOverScrollBounce = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean enableOverScrollDrag = false;
    private boolean noMoreData = false;

    private final int touchSlop;
    private final int defaultHeight;
    private float downY;
    private int dragDirection;
    private int spinner;
    private boolean couldScrollUp;
    private boolean couldScrollDown;

    private final ViewTreeObserver.OnScrollChangedListener scrollChangedListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            onContentScrolled();
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        defaultHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (refreshHeader != null) {
            removeView(refreshHeader.getView());
        }
        refreshHeader = header;
        View headerView = header.getView();
        addView(headerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        header.onInitialized(this, getHeaderHeight(), getMaxDragHeight());
        moveSpinner(spinner, false);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    /**
     * Also turns load-more on, unless setEnableLoadMore was called.
     */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        if (!manualLoadMore) {
            enableLoadMore = listener != null;
        }
        return this;
    }

    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    /**
     * Loads more as soon as the content is scrolled to its bottom, without a pull.
     */
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        enableAutoLoadMore = enabled;
        return this;
    }

    /**
     * The content can still be pulled past its edges, but neither refreshes nor loads.
     */
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        enablePureScrollMode = enabled;
        return this;
    }

    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        setNestedScrollingEnabled(enabled);
        return this;
    }

    /**
     * Content scrolled (flung) into its top or bottom edge springs a little past it and back.
     */
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        enableOverScrollBounce = enabled;
        return this;
    }

    /**
     * Whether pulling up loads more when the content does not fill the layout.
     */
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    /**
     * Whether the content can be pulled past an edge where refresh or load-more is off.
     */
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        enableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh(final boolean success) {
        if (state != RefreshState.Refreshing) {
            return this;
        }
        noMoreData = false;
        int delay = refreshHeader != null ? refreshHeader.onFinish(this, success) : 0;
        setState(RefreshState.RefreshFinish);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == RefreshState.RefreshFinish) {
                    // The spinner jumps straight back to 0 in this stub once the header's finish
                    // delay has passed; SmartRefreshLayout animates the rebound instead.
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
            }
        }, Math.max(delay, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        if (state == RefreshState.Loading) {
            // This stub has no footer, so loading finishes at once and passes through LoadFinish
            // to None with no delay; SmartRefreshLayout shows its footer's finished state first
            // and then animates the content back.
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    /**
     * Finishes loading and stops loading more until the next refresh finishes.
     */
    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore(true);
        noMoreData = true;
        return this;
    }

    @Override
    public RefreshLayout getRefreshLayout() {
        return this;
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (refreshHeader == null || child != refreshHeader.getView()) {
                return child;
            }
        }
        return null;
    }

    private int getHeaderHeight() {
        int height = refreshHeader != null ? refreshHeader.getView().getMeasuredHeight() : 0;
        return height > 0 ? height : defaultHeight;
    }

    private int getMaxDragHeight() {
        return (int) (getHeaderHeight() * MAX_DRAG_RATE);
    }

    private boolean canLoadMore() {
        return enableLoadMore && !enablePureScrollMode && !noMoreData && loadMoreListener != null;
    }

    private void setState(RefreshState newState) {
        RefreshState oldState = state;
        if (oldState == newState) {
            return;
        }
        state = newState;
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
    }

    /**
     * Moves the header (and the content) to the offset: positive pulls down, negative pulls up.
     */
    private void moveSpinner(int offset, boolean isDragging) {
        spinner = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        if (refreshHeader != null) {
            int height = getHeaderHeight();
            refreshHeader.getView().setTranslationY(Math.max(offset, 0) - height);
            if (offset >= 0) {
                refreshHeader.onMoving(isDragging, offset / (float) height, offset, height, getMaxDragHeight());
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDragIfPulled(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * Starts a pull when the finger has moved past the touch slop toward an edge the content
     * cannot scroll past; the pull is then measured from here.
     */
    private boolean startDragIfPulled(float y) {
        if (state != RefreshState.None) {
            return false;
        }
        View content = getContentView();
        boolean canScrollUp = content != null && content.canScrollVertically(-1);
        boolean canScrollDown = content != null && content.canScrollVertically(1);
        float dy = y - downY;
        if (dy > touchSlop && !canScrollUp && (enableRefresh || enablePureScrollMode || enableOverScrollDrag)) {
            dragDirection = 1;
        } else if (dy < -touchSlop && !canScrollDown
                && (canLoadMore() && (enableLoadMoreWhenContentNotFull || canScrollUp)
                || enablePureScrollMode || enableOverScrollDrag)) {
            dragDirection = -1;
        }
        if (dragDirection != 0) {
            downY = y;
        }
        return dragDirection != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (dragDirection == 0) {
            // Touches no child took (an empty layout) can start a pull too.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downY = event.getY();
                return true;
            }
            if (event.getActionMasked() != MotionEvent.ACTION_MOVE || !startDragIfPulled(event.getY())) {
                return super.onTouchEvent(event) || event.getActionMasked() == MotionEvent.ACTION_MOVE;
            }
        }
        boolean refreshes = enableRefresh && !enablePureScrollMode;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                int offset = (int) ((event.getY() - downY) * DRAG_RATE);
                offset = dragDirection > 0 ? Math.max(0, Math.min(offset, getMaxDragHeight()))
                        : Math.min(0, Math.max(offset, -getMaxDragHeight()));
                moveSpinner(offset, true);
                if (dragDirection > 0 && refreshes) {
                    setState(offset >= getHeaderHeight() ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
                } else if (dragDirection < 0 && canLoadMore()) {
                    setState(-offset >= getHeaderHeight() ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragDirection = 0;
                if (state == RefreshState.ReleaseToRefresh && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    int height = getHeaderHeight();
                    if (refreshHeader != null) {
                        refreshHeader.onReleased(this, height, getMaxDragHeight());
                    }
                    // On release past the header's height, this stub jumps the spinner straight to
                    // that height; SmartRefreshLayout animates it there.
                    moveSpinner(height, false);
                    setState(RefreshState.Refreshing);
                    if (refreshHeader != null) {
                        refreshHeader.onStartAnimator(this, height, getMaxDragHeight());
                    }
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (state == RefreshState.ReleaseToLoad && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    moveSpinner(0, false);
                    startLoadMore();
                } else {
                    moveSpinner(0, false);
                    setState(RefreshState.None);
                }
                return true;
            default:
                return true;
        }
    }

    private void startLoadMore() {
        setState(RefreshState.Loading);
        loadMoreListener.onLoadMore(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The header's height is known from here on; it stays hidden above the content.
        if (refreshHeader != null) {
            refreshHeader.getView().setTranslationY(Math.max(spinner, 0) - getHeaderHeight());
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);
        super.onDetachedFromWindow();
    }

    /**
     * Auto load-more and the over-scroll bounce, when the content scrolls into an edge.
     */
    private void onContentScrolled() {
        View content = getContentView();
        if (content == null || dragDirection != 0) {
            return;
        }
        boolean canScrollUp = content.canScrollVertically(-1);
        boolean canScrollDown = content.canScrollVertically(1);
        boolean reachedBottom = couldScrollDown && !canScrollDown;
        boolean reachedTop = couldScrollUp && !canScrollUp;
        couldScrollUp = canScrollUp;
        couldScrollDown = canScrollDown;
        if (reachedBottom && enableAutoLoadMore && canLoadMore() && state == RefreshState.None) {
            startLoadMore();
        } else if ((reachedBottom || reachedTop) && enableOverScrollBounce && state == RefreshState.None) {
            final View bounced = content;
            // This stub bounces a fixed third of the 60dp default height, whatever the fling
            // speed; SmartRefreshLayout scales its over-scroll bounce with the fling velocity.
            float distance = defaultHeight / 3f * (reachedTop ? 1 : -1);
            bounced.animate().translationY(distance).setDuration(100).withEndAction(new Runnable() {
                @Override
                public void run() {
                    bounced.animate().translationY(0).setDuration(200);
                }
            });
        }
    }
}
