/*
 * Pull-to-refresh header for SmartRefreshLayout, showing an arrow icon, a looping frame-animated
 * loading icon and a status label. The layout drives it through RefreshHeader callbacks.
 * onStateChanged() sets the label, flips the arrow up once the pull passes the release point and
 * back down if the user pulls back. onStartAnimator() swaps the arrow for the loading icon, and
 * onFinish() shows the result and returns a delay in milliseconds. The loading animation starts at
 * construction and keeps running; only the loading view's visibility changes.
 */
package app.ui.chart;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RefreshHeaderView extends LinearLayout implements RefreshHeader {
    private ImageView arrowView;
    private ImageView loadingView;

    private TextView statusText;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    /**
     * Duration of each arrow flip, in milliseconds.
     */
    private final int animDuration = 180;
    private LinearLayout headerContainer;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // During construction getParent() is null, so inflate() returns the layout's root
        // unattached. That root must be a LinearLayout for the cast, and addView below attaches it
        // at full width.
        headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefrefh_recyclerview_header_home, (ViewGroup) getParent(), true);

        addView(headerContainer, params);

        // Keeps the row at the bottom edge if this view is taller than the row.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        arrowView = headerContainer.findViewById(R.id.pullRefresh_arrow);
        loadingView = headerContainer.findViewById(R.id.pullRefresh_loading);

        statusText = headerContainer.findViewById(R.id.pullRefresh_text);

        // Frame 帧动画
        startLoadingAnimation(loadingView);

        // RELATIVE_TO_SELF with 0.5F on both axes pivots about the arrow's own centre. fillAfter
        // keeps the arrow flipped between states.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipUpAnimation.setDuration(animDuration);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        flipDownAnimation.setDuration(animDuration);
        flipDownAnimation.setFillAfter(true);
    }

    private void startLoadingAnimation(ImageView loadingView) {
        // The cast requires anim_loading to be a frame-animation drawable. setOneShot(false) makes
        // it loop.
        loadingView.setImageResource(R.drawable.anim_loading);
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    @NonNull
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onInitialized(@NonNull RefreshKernel kernel, int height, int maxDragHeight) {

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean isSupportHorizontalDrag() {
        return false;
    }

    @Override
    public void onReleased(@NonNull RefreshLayout layout, int height, int maxDragHeight) {

    }

    @Override
    public void onStartAnimator(@NonNull RefreshLayout refreshLayout, int height, int maxDragHeight) {
        loadingView.setVisibility(VISIBLE);
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public int onFinish(@NonNull RefreshLayout layout, boolean isSuccess) {
        // Shows the result, puts the success icon back only on success and returns 500.
        statusText.setText(isSuccess ? "加载成功" : "加载失败");
        arrowView.setVisibility(isSuccess ? VISIBLE : INVISIBLE);
        loadingView.setVisibility(INVISIBLE);
        return 500;
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the layout move the header along with the content while pulling.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                statusText.setText("下拉开始刷新");
                // The icon is reset because RefreshFinish swaps in the success icon.
                arrowView.setImageResource(R.mipmap.hhyj_pull_down);
                arrowView.setVisibility(VISIBLE);
                // The up-flip is held by fillAfter, so the arrow is only turned back when the pull
                // retreats from the release state.
                if (oldState == RefreshState.ReleaseToRefresh) {
                    arrowView.startAnimation(flipDownAnimation);
                }
                break;
            case ReleaseToRefresh:
                statusText.setText("释放立即刷新");
                arrowView.startAnimation(flipUpAnimation);
                break;
            case Refreshing:
                statusText.setText("正在加载...");
                // clearAnimation drops the held flip, so the arrow shows upright when it is next
                // visible.
                arrowView.clearAnimation();
                break;
            case RefreshFinish:
                // Only the icon changes here. onFinish() sets the result text.
                arrowView.setImageResource(R.mipmap.hhyj_footer_succeed);
                break;
        }
    }
}
