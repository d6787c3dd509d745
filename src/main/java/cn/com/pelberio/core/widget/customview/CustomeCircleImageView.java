/*
 * Draws the image clipped to a circle centered in the view, so non-square views show a circle
 * rather than an oval.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 类描述：圆形图片(头像)，图片裁剪为控件内切圆
 */
public class CustomeCircleImageView extends ImageView {

    private Path clipPath = new Path();

    public CustomeCircleImageView(Context context) {
        super(context);
    }

    public CustomeCircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomeCircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        clipPath.reset();
        // The radius is half the shorter side: a 200×100 view gets a circle at (100, 50) with
        // radius 50.
        clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
