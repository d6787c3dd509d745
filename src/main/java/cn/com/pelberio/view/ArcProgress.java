/*
 * Draws an open ring gauge for a progress value from 0 to 100, with the percentage written in its
 * centre. The setters store a clamped value or a colour and call invalidate, so onDraw repaints
 * from the current fields. onMeasure makes the view square, and onDraw fits the arc inside the
 * padding. The grey remainder is drawn first, and the finished part is drawn over it.
 */
package cn.com.pelberio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Open ring gauge: a 270° arc with its gap at the bottom, the done part drawn in the finished
 * colour over the rest, and the percentage in the middle. Progress runs from 0 to 100.
 */
public class ArcProgress extends View {
    private static final float ARC_ANGLE = 270f;
    private static final int MAX = 100;

    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();

    private int progress;
    private int finishedStrokeColor = Color.WHITE;
    private int unfinishedStrokeColor = Color.argb(0x33, 0x99, 0x99, 0x99);
    private float strokeWidth;

    public ArcProgress(Context context) {
        this(context, null);
    }

    public ArcProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArcProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        // The stroke is 4 dp wide, and onDraw insets the arc by half of this width.
        strokeWidth = 4 * density;
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        arcPaint.setStrokeWidth(strokeWidth);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(18 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values outside 0..100 are clamped, so 120 shows a full arc.
     */
    public void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(MAX, progress));
        invalidate();
    }

    public void setFinishedStrokeColor(int color) {
        this.finishedStrokeColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default size is 100 dp. It is square at the smaller of the two resolved sizes, so a
        // 300×200 px allowance gives 200×200.
        int defaultSize = (int) (100 * getResources().getDisplayMetrics().density);
        int width = resolveSize(defaultSize, widthMeasureSpec);
        int height = resolveSize(defaultSize, heightMeasureSpec);
        int size = Math.min(width, height);
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float half = strokeWidth / 2f;
        // Insetting by half the stroke keeps the stroke's outer edge, and its round caps, inside
        // the view.
        arcRect.set(half + getPaddingLeft(), half + getPaddingTop(),
                getWidth() - half - getPaddingRight(), getHeight() - half - getPaddingBottom());
        // Android measures angles clockwise from 3 o'clock. The arc starts at 270 − 135 = 135°
        // (lower left) and sweeps 270° to 45° (lower right), which leaves the 90° gap at the
        // bottom.
        float startAngle = 270f - ARC_ANGLE / 2f;
        // Progress 50 gives 270 × 50 / 100 = 135° of finished arc.
        float finishedAngle = ARC_ANGLE * progress / MAX;

        arcPaint.setColor(unfinishedStrokeColor);
        // The unfinished part starts where the finished part ends, so the two never overlap.
        canvas.drawArc(arcRect, startAngle + finishedAngle, ARC_ANGLE - finishedAngle, false, arcPaint);
        // At progress 0 only the grey arc is drawn.
        if (finishedAngle > 0) {
            arcPaint.setColor(finishedStrokeColor);
            canvas.drawArc(arcRect, startAngle, finishedAngle, false, arcPaint);
        }

        textPaint.setColor(finishedStrokeColor);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // ascent is negative and descent is positive, so subtracting their mean from the centre
        // places the text's visual middle on the arc's centre.
        float baseline = arcRect.centerY() - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(progress + "%", arcRect.centerX(), baseline, textPaint);
    }
}
