package app.ui.chart;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import c.b.g0;
import c.b.h0;

import cn.com.pelberio.R;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

import e.l.a.a.c.g_2;
import e.l.a.a.c.i_2;
import e.l.a.a.c.j_2;

/**
 * A pull-to-refresh header with a flipping arrow and a looping frame animation.
 */
public class RefreshHeaderView extends LinearLayout implements g_2 {
    private ImageView arrowView;
    private ImageView loadingView;

    private TextView statusText;
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private final int animDuration = 180;
    private LinearLayout headerContainer;

    public RefreshHeaderView(Context context) {
        this(context, null);
    }

    public RefreshHeaderView(Context context, @h0 AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshHeaderView(Context context, @h0 AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);

        // The inflated layout is added to this view with full width and wrap-content height.
        headerContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.pullrefrefh_recyclerview_header_home, (ViewGroup) getParent(), true);

        addView(headerContainer, params);

        // Content is aligned to the bottom, centred horizontally.
        setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

        arrowView = headerContainer.findViewById(R.id.pullRefresh_arrow);
        loadingView = headerContainer.findViewById(R.id.pullRefresh_loading);

        statusText = headerContainer.findViewById(R.id.pullRefresh_text);

        // Frame 帧动画
        startLoadingAnimation(loadingView);

        // Mode 1 with 0.5F on both axes pivots about the arrow's own centre. fillAfter keeps the
        // arrow flipped between states.
        flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        flipUpAnimation.setDuration(animDuration);
        flipUpAnimation.setFillAfter(true);

        flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        flipDownAnimation.setDuration(animDuration);
        flipDownAnimation.setFillAfter(true);
    }

    private void startLoadingAnimation(ImageView loadingView) {
        loadingView.setImageResource(R.drawable.anim_loading);
        // anim_loading must be an AnimationDrawable or this cast fails. The animation loops and
        // starts once at construction.
        AnimationDrawable animationDrawable = (AnimationDrawable) loadingView.getDrawable();
        animationDrawable.setOneShot(false);
        animationDrawable.start();
    }

    @g0
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void h(@g0 i_2 kernel, int height, int maxDragHeight) {

    }

    @Override
    public void m(float percentX, int offsetX, int offsetMax) {

    }

    @Override
    public boolean o() {
        return false;
    }

    @Override
    public void p(@g0 j_2 layout, int height, int maxDragHeight) {

    }

    @Override
    public void b(@g0 j_2 refreshLayout, int height, int maxDragHeight) {
        // When refreshing starts, the spinner replaces the arrow.
        loadingView.setVisibility(VISIBLE);
        arrowView.setVisibility(INVISIBLE);
    }

    @Override
    public void s(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {

    }

    @Override
    public int e(@g0 j_2 layout, boolean isSuccess) {
        // Shows the result, puts the arrow back and returns 500.
        statusText.setText(isSuccess ? "加载成功" : "加载失败");
        arrowView.setVisibility(VISIBLE);
        loadingView.setVisibility(INVISIBLE);
        return 500;
    }

    @g0
    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {

    }

    @Override
    public void k(@g0 j_2 refreshLayout, @g0 RefreshState oldState, @g0 RefreshState newState) {
        switch (newState) {
            case None:
            case PullDownToRefresh:
                statusText.setText("下拉开始刷新");
                arrowView.setImageResource(R.mipmap.hhyj_pull_down);
                // The arrow flips back only when leaving ReleaseToRefresh, because fillAfter left
                // it turned.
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
                // Clearing the animation also drops the rotation kept by fillAfter.
                arrowView.clearAnimation();
                break;
            case RefreshFinish:
                // Only the icon changes here. e() sets the result text.
                arrowView.setImageResource(R.mipmap.hhyj_footer_succeed);
                break;
        }
    }
}
