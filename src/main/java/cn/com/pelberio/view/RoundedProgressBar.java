/*
 * Draws a pill-shaped horizontal progress bar. A light track is painted first. Then a progress
 * pill of the same full width is shifted left so that its right end sits at the progress point.
 * Both are drawn into an offscreen layer with SRC_ATOP, so the progress fill only appears where
 * the track exists and its left end keeps the track's rounded shape. The colours are hex strings
 * parsed on each draw.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.view.View;

public class RoundedProgressBar extends View {
    private int maxProgress = 100;
    private int progress = 0;
    private int width, height;
    public Xfermode xfermode;
    public Paint paint;
    private String backgroundColor, progressColor;

    public RoundedProgressBar(Context context) {
        this(context, null);
    }

    public RoundedProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Removing the background leaves only the drawn track and fill visible.
        setBackgroundResource(0);
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        paint = new Paint();
        paint.setFilterBitmap(false);
        backgroundColor = "#F2F2F2";
        progressColor = "#FFD600";
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Progress is scaled to pixels and rounded: progress 30 of 100 on a 200px bar gives 60.5,
        // truncated to 60.
        int target = (int) ((progress * 1.0f / maxProgress) * width + 0.5f);
        // The separate layer makes SRC_ATOP composite against the track alone rather than against
        // whatever lies behind the view.
        int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
        paint.setColor(Color.parseColor(backgroundColor));
        canvas.drawRoundRect(new RectF(0, 0, width, height), height / 2, height / 2, paint);
        paint.setXfermode(xfermode);
        paint.setColor(Color.parseColor(progressColor));
        // The fill spans from target minus width to target; for example, -140 to 60 on a 200px
        // bar, so only its right part overlaps the track.
        canvas.drawRoundRect(new RectF(target - width, 0, target, height), height / 2, height / 2, paint);
        paint.setXfermode(null);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
        invalidate();
    }

    public void setColorProgress(String colorProgress) {
        // This does not invalidate the view, so the new colour appears on the next redraw.
        progressColor = colorProgress;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
        invalidate();
    }

    public void setProgress(int progress) {
        if (progress < 0)
            progress = 0;
        // Progress is clamped to the range 0 to maxProgress: 150 with a maximum of 100 stores 100.
        this.progress = progress > maxProgress ? maxProgress : progress;
        invalidate();
    }

}
