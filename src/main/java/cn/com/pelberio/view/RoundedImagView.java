/*
 * Clips the image to a rectangle with rounded 30px corners before the normal drawing. It uses the
 * width and height captured in onLayout. Below API 18, a software layer is used because clipPath
 * is not supported by hardware acceleration there.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 处理四个角为切角的自定义ImageView
 */
public class RoundedImagView extends AppCompatImageView {

    public float width, height;

    public RoundedImagView(Context context) {
        this(context, null);
        setSoftwareLayerIfNeeded(context, null);
    }

    public RoundedImagView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        setSoftwareLayerIfNeeded(context, attrs);
    }

    public RoundedImagView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setSoftwareLayerIfNeeded(context, attrs);
    }

    private void setSoftwareLayerIfNeeded(Context context, AttributeSet attrs) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Views 30px or smaller, and a view before its first layout while the size is still 0,
        // draw without clipping.
        if (width >= 30 && height > 30) {
            int conner = 30;
            // Each edge is a straight line inset 30px from both corners, and each corner is a
            // quadratic curve whose control point is the true corner. On a 100×60 view, the top
            // edge runs from (30,0) to (70,0), then curves to (100,30).
            Path path = new Path();
            path.moveTo(conner, 0);
            path.lineTo(width - conner, 0);
            path.quadTo(width, 0, width, conner);

            path.lineTo(width, height - conner);
            path.quadTo(width, height, width - conner, height);

            path.lineTo(conner, height);
            path.quadTo(0, height, 0, height - conner);

            path.lineTo(0, conner);
            path.quadTo(0, 0, conner, 0);

            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        width = this.getWidth();
        height = this.getHeight();
    }
}
