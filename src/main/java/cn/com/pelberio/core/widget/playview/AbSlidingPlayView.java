/*
 * Turns a ViewPager into a timed slideshow over a list of views. The pager fills this layout, and
 * its adapter reads the shared mListViews directly. A Runnable on the main-thread Handler advances
 * one page, then posts itself again after mSleepTime ms. startPlay begins this loop; stopPlay or
 * detaching from the window ends it.
 */
package cn.com.pelberio.core.widget.playview;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：自动轮播的图片/视图页
 * Play type 0 runs forward and wraps to the first page; play type 1 runs back and forth. Pages
 * change every sleepTime ms between startPlay and stopPlay.
 */
public class AbSlidingPlayView extends LinearLayout {

    private ViewPager mViewPager;
    private List<View> mListViews = new ArrayList<View>();
    private PagerAdapter mAdapter;
    /**
     * Tied to the main looper, so page changes always run on the UI thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    private int mPlayType = 0;
    private int mSleepTime = 5000;
    /**
     * Direction for back-and-forth play; it flips at either end.
     */
    private boolean mPlayForward = true;
    /**
     * Checked inside the Runnable, so a run already queued does nothing once play has stopped.
     */
    private boolean mPlaying;

    private final Runnable mPlayRunnable = new Runnable() {
        @Override
        public void run() {
            int count = mListViews.size();
            // With no pages there is nothing to show; the Runnable returns without rescheduling
            // itself.
            if (!mPlaying || count == 0) {
                return;
            }
            int current = mViewPager.getCurrentItem();
            int next;
            if (mPlayType == 0) {
                // Wraps to the start: with 3 pages, page 2 goes to page 0.
                next = (current + 1) % count;
            } else {
                // Example for back-and-forth with 3 pages: from page 2 moving forward, the
                // direction flips and the next page is 1; at page 0 it flips again. Any play type
                // other than 0 takes this path.
                if (mPlayForward && current >= count - 1) {
                    mPlayForward = false;
                } else if (!mPlayForward && current <= 0) {
                    mPlayForward = true;
                }
                next = mPlayForward ? Math.min(current + 1, count - 1) : Math.max(current - 1, 0);
            }
            mViewPager.setCurrentItem(next, true);
            // Reschedules itself, so one start keeps the loop going until it is stopped.
            mHandler.postDelayed(this, mSleepTime);
        }
    };

    public AbSlidingPlayView(Context context) {
        this(context, null);
    }

    public AbSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mAdapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return mListViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View view = mListViews.get(position);
                // Adds the page view itself, so each view passed in must not already have a
                // parent.
                container.addView(view);
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged, so
                // added or cleared views show up.
                return POSITION_NONE;
            }
        };
        mViewPager.setAdapter(mAdapter);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * 添加可播放视图
     */
    public void addViews(List<View> views) {
        // Appends to the pages already present; the adapter is told at once.
        mListViews.addAll(views);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 删除所有播放的视图(轮播控件本身保留)
     */
    @Override
    public void removeAllViews() {
        // Overriding removeAllViews clears only the pages, so the ViewPager child stays attached.
        mListViews.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 设置播放方式：0 顺序循环，1 来回往返
     */
    public void setPlayType(int playType) {
        mPlayType = playType;
    }

    /**
     * 设置页面切换间隔(毫秒)
     */
    public void setSleepTime(int sleepTime) {
        mSleepTime = sleepTime;
    }

    public void startPlay() {
        // Removing first keeps repeated startPlay calls from queuing two loops.
        mHandler.removeCallbacks(mPlayRunnable);
        mPlaying = true;
        mHandler.postDelayed(mPlayRunnable, mSleepTime);
    }

    public void stopPlay() {
        mPlaying = false;
        mHandler.removeCallbacks(mPlayRunnable);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the loop so no page change is posted for a detached view.
        stopPlay();
        super.onDetachedFromWindow();
    }
}
