/*
 * Draws a filled circle whose color is set by either setter, and each setter triggers a redraw.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class CircleView extends View {

    private String bgColor = "#f3f3f3";
    private int colorRes;
    public Paint paint = new Paint();

    public CircleView(Context context) {
        super(context);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Center and radius use integer halves of the size, so a 41-pixel-wide view gets center 20
        // and radius 20; the radius comes from the width alone, so a view shorter than it is wide
        // cuts off the circle.
        canvas.drawCircle(getWidth() / 2, getHeight() / 2, getWidth() / 2, paint);
    }

    public void setBgColor(String bgColor) {
        this.bgColor = bgColor;
        // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
        paint.setColor(Color.parseColor(bgColor));
        invalidate();
    }

    public void setColorResou(int colorResou){
        this.colorRes = colorResou;
        // The argument goes to setColor as it is, so it is read as a packed ARGB color.
        paint.setColor(colorResou);
        invalidate();
    }
}
