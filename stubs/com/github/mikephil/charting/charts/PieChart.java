// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IPieDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/** A pie (or donut) chart: one slice per entry, sized by its share of the sum. */
public class PieChart extends Chart<PieData> {

    private boolean mDrawHole;
    private float mHoleRadiusPercent;
    private float mTransparentCircleRadiusPercent;
    private Paint mSlicePaint;
    private Paint mHolePaint;
    private Paint mTransparentCirclePaint;
    private Paint mCenterTextPaint;
    private Paint mValuePaint;
    private Paint mEntryLabelPaint;
    private boolean mDrawCenterText;
    private CharSequence mCenterText;
    private float mCenterTextRadiusPercent;
    private float mCenterTextOffsetX;
    private float mCenterTextOffsetY;
    private boolean mDrawEntryLabels;
    /**
     * This flag is only stored, because nothing in this class reads it. MPAndroidChart lets the
     * user spin the pie by dragging while it is on.
     */
    private boolean mRotationEnabled;
    private float mRotationAngle;
    private float mDragDecelerationFrictionCoef;
    private boolean mUsePercentValues;
    private RectF mCircleBox;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        mDrawHole = true;
        mHoleRadiusPercent = 50f;
        mTransparentCircleRadiusPercent = 55f;
        mSlicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mSlicePaint.setStyle(Paint.Style.FILL);
        mHolePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mHolePaint.setStyle(Paint.Style.FILL);
        mHolePaint.setColor(Color.WHITE);
        mTransparentCirclePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mTransparentCirclePaint.setStyle(Paint.Style.FILL);
        mTransparentCirclePaint.setColor(Color.WHITE);
        mTransparentCirclePaint.setAlpha(105);
        mCenterTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCenterTextPaint.setColor(Color.BLACK);
        mCenterTextPaint.setTextSize(dp(12f));
        mCenterTextPaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mEntryLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mEntryLabelPaint.setColor(Color.WHITE);
        mEntryLabelPaint.setTextSize(dp(13f));
        mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
        mDrawCenterText = true;
        mCenterText = "";
        mCenterTextRadiusPercent = 100f;
        mDrawEntryLabels = true;
        mRotationEnabled = true;
        mRotationAngle = 270f;
        mDragDecelerationFrictionCoef = 0.9f;
        mCircleBox = new RectF();
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public void setHoleRadius(float percent) {
        mHoleRadiusPercent = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadiusPercent = percent;
    }

    public void setTransparentCircleColor(int color) {
        int alpha = mTransparentCirclePaint.getAlpha();
        mTransparentCirclePaint.setColor(color);
        mTransparentCirclePaint.setAlpha(alpha);
    }

    public void setTransparentCircleAlpha(int alpha) {
        mTransparentCirclePaint.setAlpha(alpha);
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public void setCenterText(CharSequence text) {
        mCenterText = text == null ? "" : text;
    }

    public void setCenterTextColor(int color) {
        mCenterTextPaint.setColor(color);
    }

    public void setCenterTextSizePixels(float sizePixels) {
        mCenterTextPaint.setTextSize(sizePixels);
    }

    /**
     * The percent is only stored here, and center text breaks only at newline characters.
     * MPAndroidChart wraps the text to fit that share of the hole.
     */
    public void setCenterTextRadiusPercent(float percent) {
        mCenterTextRadiusPercent = percent;
    }

    public void setCenterTextTypeface(Typeface typeface) {
        mCenterTextPaint.setTypeface(typeface);
    }

    public void setCenterTextOffset(float x, float y) {
        mCenterTextOffsetX = dp(x);
        mCenterTextOffsetY = dp(y);
    }

    public void setDrawEntryLabels(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    /** Older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        mDrawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        mEntryLabelPaint.setColor(color);
    }

    public void setEntryLabelTextSize(float size) {
        mEntryLabelPaint.setTextSize(dp(size));
    }

    public void setEntryLabelTypeface(Typeface typeface) {
        mEntryLabelPaint.setTypeface(typeface);
    }

    public void setRotationEnabled(boolean enabled) {
        mRotationEnabled = enabled;
    }

    /**
     * A negative angle stays negative here, so -90 gives -90. MPAndroidChart normalises it into 0
     * to 360, so -90 gives 270.
     */
    public void setRotationAngle(float angle) {
        mRotationAngle = angle % 360f;
    }

    /**
     * The value is clamped as in MPAndroidChart, but this class never reads it, so it has no
     * effect on a fling.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = Math.max(0f, Math.min(0.999f, coef));
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    @Override
    protected void computeLegend() {
        if (mLegend.isLegendCustom()) return;
        List<LegendEntry> entries = new ArrayList<>();
        IPieDataSet set = mData.getDataSet();
        for (int i = 0; i < set.getEntryCount(); i++) {
            entries.add(new LegendEntry(set.getEntryForIndex(i).getLabel(), mLegend.getForm(), mLegend.getFormSize(), 3f, null, set.getColor(i)));
        }
        mLegend.setEntries(entries.toArray(new LegendEntry[0]));
    }

    /** Angle of the slice start of each entry, and its sweep, from the rotation angle clockwise. */
    private float[][] sliceAngles() {
        IPieDataSet set = mData.getDataSet();
        float sum = mData.getYValueSum();
        float[][] angles = new float[set.getEntryCount()][2];
        float angle = mRotationAngle;
        for (int i = 0; i < angles.length; i++) {
            float sweep = sum == 0f ? 0f : Math.abs(set.getEntryForIndex(i).getY()) / sum * 360f * mAnimator.getPhaseY();
            angles[i][0] = angle;
            angles[i][1] = sweep;
            angle += sweep;
        }
        return angles;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getDataSetCount() == 0) return;
        IPieDataSet set = mData.getDataSet();
        boolean outside = set.getYValuePosition() == PieDataSet.ValuePosition.OUTSIDE_SLICE;
        float legend = legendHeight();
        float left = mExtraLeftOffset, top = mExtraTopOffset, right = mExtraRightOffset, bottom = mExtraBottomOffset;
        if (mLegend.getVerticalAlignment() == com.github.mikephil.charting.components.Legend.LegendVerticalAlignment.TOP) top += legend;
        else bottom += legend;
        mViewPortHandler.restrainViewPort(left, top, right, bottom);
        float shift = dp(set.getSelectionShift());
        float cx = mViewPortHandler.getContentRect().centerX();
        float cy = mViewPortHandler.getContentRect().centerY();
        float radius = Math.min(mViewPortHandler.contentWidth(), mViewPortHandler.contentHeight()) / 2f - shift;
        if (outside) radius *= 0.75f;
        if (radius <= 0f) return;
        mCircleBox.set(cx - radius, cy - radius, cx + radius, cy + radius);

        float[][] angles = sliceAngles();
        float space = dp(set.getSliceSpace());
        for (int i = 0; i < angles.length; i++) {
            if (angles[i][1] <= 0f) continue;
            float mid = (float) Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float dx = 0f, dy = 0f;
            if (isHighlighted(i)) {
                dx = (float) Math.cos(mid) * shift;
                dy = (float) Math.sin(mid) * shift;
            }
            float gap = radius == 0f ? 0f : (float) Math.toDegrees(space / radius);
            // Every entry counts here, including zero ones, so two entries with one of them at
            // zero still take the gap off the visible slice. MPAndroidChart applies slice space
            // only when more than one entry has a nonzero value.
            float sweep = Math.max(0f, angles[i][1] - (angles.length > 1 ? gap : 0f));
            RectF box = new RectF(mCircleBox);
            box.offset(dx, dy);
            mSlicePaint.setColor(set.getColor(i));
            canvas.drawArc(box, angles[i][0] + (angles[i][1] - sweep) / 2f, sweep, true, mSlicePaint);
        }
        if (mDrawHole) {
            if (mTransparentCircleRadiusPercent > mHoleRadiusPercent) {
                canvas.drawCircle(cx, cy, radius * mTransparentCircleRadiusPercent / 100f, mTransparentCirclePaint);
            }
            canvas.drawCircle(cx, cy, radius * mHoleRadiusPercent / 100f, mHolePaint);
        }
        drawSliceTexts(canvas, set, angles, cx, cy, radius, outside);
        if (mDrawCenterText && !TextUtils.isEmpty(mCenterText)) {
            String[] lines = mCenterText.toString().split("\n");
            float lineHeight = mCenterTextPaint.getTextSize() * 1.2f;
            float y = cy + mCenterTextOffsetY - lineHeight * (lines.length - 1) / 2f + mCenterTextPaint.getTextSize() / 3f;
            for (String line : lines) {
                canvas.drawText(line, cx + mCenterTextOffsetX, y, mCenterTextPaint);
                y += lineHeight;
            }
        }
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    private boolean isHighlighted(int index) {
        if (!valuesToHighlight()) return false;
        for (Highlight h : mIndicesToHighlight) {
            if (h != null && (int) h.getX() == index) return true;
        }
        return false;
    }

    /** Values (and entry labels) at the middle of each slice, or outside it on a value line. */
    private void drawSliceTexts(Canvas c, IPieDataSet set, float[][] angles, float cx, float cy, float radius, boolean outside) {
        boolean drawValues = set.isDrawValuesEnabled();
        if (!drawValues && !mDrawEntryLabels) return;
        float sum = mData.getYValueSum();
        ValueFormatter formatter = set.getValueFormatter();
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        mValuePaint.setColor(set.getValueTextColor());
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(set.getValueLineColor());
        // Without a hole, labels sit at 0.6 of the radius here. MPAndroidChart places them at 0.64
        // of it, which is the radius minus 3.6 tenths.
        float labelRadius = mDrawHole ? (radius + radius * mHoleRadiusPercent / 100f) / 2f : radius * 0.6f;
        for (int i = 0; i < angles.length; i++) {
            PieEntry e = set.getEntryForIndex(i);
            if (angles[i][1] <= 0f) continue;
            float value = mUsePercentValues && sum != 0f ? e.getY() / sum * 100f : e.getY();
            String text = formatter != null ? formatter.getPieLabel(value, e) : new DecimalFormat("###,###,##0.0").format(value);
            double mid = Math.toRadians(angles[i][0] + angles[i][1] / 2f);
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            if (outside) {
                float r1 = radius * set.getValueLinePart1OffsetPercentage() / 100f;
                float r2 = radius * (1f + set.getValueLinePart1Length());
                float x1 = cx + cos * r1, y1 = cy + sin * r1;
                float x2 = cx + cos * r2, y2 = cy + sin * r2;
                float x3 = x2 + (cos >= 0 ? 1 : -1) * radius * set.getValueLinePart2Length();
                Path path = new Path();
                path.moveTo(x1, y1);
                path.lineTo(x2, y2);
                path.lineTo(x3, y2);
                if (drawValues) c.drawPath(path, linePaint);
                mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                float tx = x3 + (cos >= 0 ? 1 : -1) * dp(2f);
                if (drawValues) c.drawText(text, tx, y2 + mValuePaint.getTextSize() / 3f, mValuePaint);
                if (mDrawEntryLabels && e.getLabel() != null) {
                    mEntryLabelPaint.setTextAlign(mValuePaint.getTextAlign());
                    c.drawText(e.getLabel(), tx, y2 + mValuePaint.getTextSize() * 1.4f, mEntryLabelPaint);
                }
            } else {
                float x = cx + cos * labelRadius, y = cy + sin * labelRadius;
                mValuePaint.setTextAlign(Paint.Align.CENTER);
                mEntryLabelPaint.setTextAlign(Paint.Align.CENTER);
                if (drawValues) c.drawText(text, x, y, mValuePaint);
                if (mDrawEntryLabels && e.getLabel() != null) {
                    c.drawText(e.getLabel(), x, y + mEntryLabelPaint.getTextSize() * 1.2f, mEntryLabelPaint);
                }
            }
        }
    }

    /** The slice under the touch point; its highlight x is the slice index. */
    @Override
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (mData == null || mCircleBox.width() <= 0f) return null;
        float dx = x - mCircleBox.centerX(), dy = y - mCircleBox.centerY();
        if (Math.hypot(dx, dy) > mCircleBox.width() / 2f) return null;
        float angle = (float) Math.toDegrees(Math.atan2(dy, dx));
        float[][] angles = sliceAngles();
        for (int i = 0; i < angles.length; i++) {
            float rel = ((angle - angles[i][0]) % 360f + 360f) % 360f;
            if (rel < angles[i][1]) return new Highlight(i, mData.getDataSet().getEntryForIndex(i).getY(), 0);
        }
        return null;
    }
}
