/*
 * Draws the image clipped to a rounded rectangle as large as the view, rebuilding the clip path on
 * every draw so it follows size changes.
 */
package cn.com.pelberio.core.widget.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 类描述：圆角矩形图片，圆角半径为8dp
 */
public class CustomRoundRectImageView extends ImageView {

    private Path clipPath = new Path();
    private RectF rect = new RectF();

    public CustomRoundRectImageView(Context context) {
        super(context);
    }

    public CustomRoundRectImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundRectImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 8dp converted to pixels, for example 24px at density 3.
        float radius = 8 * getResources().getDisplayMetrics().density;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // The clip is set before the image draws and undone by restore, so it applies only to this
        // view's drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
