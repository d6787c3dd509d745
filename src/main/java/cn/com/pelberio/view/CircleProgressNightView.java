/*
 * A CircleProgressView whose label text color follows the app's night flag. The color is set again
 * when the skin library calls applySkin and after every setProgress, so a progress update also
 * picks up a night-mode change made since the last update.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import cn.com.pelberio.R;

import app.user.SessionCache;

import com.king.view.circleprogressview.CircleProgressView;

import skin.support.widget.SkinCompatSupportable;

/**
 * 夜间模式下切换标签文字颜色
 * */
public class CircleProgressNightView extends CircleProgressView implements SkinCompatSupportable {
    public CircleProgressNightView(Context context) {
        super(context);
    }

    public CircleProgressNightView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleProgressNightView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The label color follows SessionCache.isLateAppNightStatus(). It uses tv_black_night when that
     * returns true and tv_black otherwise.
     */
    private void applyNightColor() {
        if (SessionCache.isLateAppNightStatus()) {
            setLabelTextColor(getResources().getColor(R.color.tv_black_night));
        } else {
            setLabelTextColor(getResources().getColor(R.color.tv_black));
        }
    }

    @Override
    public void applySkin() {
        applyNightColor();
    }

    /**
     * The color is reapplied after the base call on every update, even when the night flag has not
     * changed.
     */
    @Override
    public void setProgress(int progress) {
        super.setProgress(progress);
        applyNightColor();
    }
}
