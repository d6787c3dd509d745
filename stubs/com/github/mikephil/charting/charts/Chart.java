// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.charts;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * A chart view: it keeps its data, description, legend, x axis and marker, and highlights the
 * value nearest to a tap. Subclasses draw the data.
 */
public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected boolean mTouchEnabled;
    protected boolean mHighLightPerTapEnabled;
    protected Description mDescription;
    protected Legend mLegend;
    protected XAxis mXAxis;
    protected ViewPortHandler mViewPortHandler;
    protected ChartAnimator mAnimator;
    protected MarkerView mMarker;
    protected boolean mDrawMarkers;
    protected Highlight[] mIndicesToHighlight;
    protected String mNoDataText;
    protected String mNoDataTextDescription;
    protected Paint mInfoPaint;
    protected Paint mDescPaint;
    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected float mExtraLeftOffset;
    protected float mExtraTopOffset;
    protected float mExtraRightOffset;
    protected float mExtraBottomOffset;

    public Chart(Context context) {
        super(context);
        init();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /** Sets up the components; called from the constructors, so subclasses must not re-initialise fields. */
    protected void init() {
        setWillNotDraw(false);
        mAnimator = new ChartAnimator(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                postInvalidate();
            }
        });
        mViewPortHandler = new ViewPortHandler();
        mDescription = new Description();
        mLegend = new Legend();
        mXAxis = new XAxis();
        mTouchEnabled = true;
        mHighLightPerTapEnabled = true;
        mDrawMarkers = true;
        mNoDataText = "No chart data available.";
        mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(dp(12f));
        mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) notifyDataSetChanged();
        invalidate();
    }

    public T getData() {
        return mData;
    }

    public void clear() {
        mData = null;
        mIndicesToHighlight = null;
        invalidate();
    }

    public boolean isEmpty() {
        return mData == null || mData.getEntryCount() <= 0;
    }

    /** Recomputes the data bounds and the legend after the data changed. */
    public void notifyDataSetChanged() {
        if (mData == null) return;
        mData.notifyDataChanged();
        computeLegend();
    }

    protected void computeLegend() {
        if (mLegend.isLegendCustom()) return;
        List<LegendEntry> entries = new ArrayList<>();
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            // Each labelled set gives one entry in the colour from getColor(), whereas
            // MPAndroidChart lists one entry per colour for a set with several colours.
            if (set == null || TextUtils.isEmpty(set.getLabel())) continue;
            float formSize = mLegend.getFormSize(), formLineWidth = 3f;
            if (set instanceof DataSet) {
                DataSet<?> ds = (DataSet<?>) set;
                if (!Float.isNaN(ds.getFormSize())) formSize = ds.getFormSize();
                if (!Float.isNaN(ds.getFormLineWidth())) formLineWidth = ds.getFormLineWidth();
            }
            entries.add(new LegendEntry(set.getLabel(), mLegend.getForm(), formSize, formLineWidth, null, set.getColor()));
        }
        mLegend.setEntries(entries.toArray(new LegendEntry[0]));
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    /** Older form: the description text only. */
    public void setDescription(String text) {
        mDescription.setText(text);
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mInfoPaint.setColor(color);
    }

    /** Older form: a second line under the no-data text. */
    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = dp(left);
        mExtraTopOffset = dp(top);
        mExtraRightOffset = dp(right);
        mExtraBottomOffset = dp(bottom);
    }

    public void animateX(int durationMillis) {
        mAnimator.animateX(durationMillis);
    }

    public void animateY(int durationMillis) {
        mAnimator.animateY(durationMillis);
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        mAnimator.animateXY(durationMillisX, durationMillisY);
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
        if (marker != null) marker.setChartView(this);
    }

    /** Older name of setMarker. */
    public void setMarkerView(MarkerView marker) {
        setMarker(marker);
    }

    public void setDrawMarkers(boolean enabled) {
        mDrawMarkers = enabled;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** Highlights the given values; null or empty clears the highlight. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs;
        invalidate();
    }

    public void highlightValue(Highlight high) {
        highlightValues(high == null ? null : new Highlight[]{high});
    }

    /** The value nearest to a touch point, or null. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        return null;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        mViewPortHandler.setChartDimens(w, h);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP && mHighLightPerTapEnabled) {
            Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
            Highlight last = valuesToHighlight() ? mIndicesToHighlight[0] : null;
            boolean same = h != null && last != null && h.getX() == last.getX() && h.getDataSetIndex() == last.getDataSetIndex();
            // A tap changes the highlight without any callback, whereas in MPAndroidChart a tap's
            // highlight is also reported to the chart's value-selected listener.
            highlightValue(same ? null : h);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mData == null) {
            if (!TextUtils.isEmpty(mNoDataText)) {
                canvas.drawText(mNoDataText, getWidth() / 2f, getHeight() / 2f, mInfoPaint);
                if (!TextUtils.isEmpty(mNoDataTextDescription)) {
                    canvas.drawText(mNoDataTextDescription, getWidth() / 2f,
                            getHeight() / 2f + mInfoPaint.getTextSize() * 1.5f, mInfoPaint);
                }
            }
        }
    }

    /** The description text, by default at the bottom right inside the offsets. */
    protected void drawDescription(Canvas c) {
        if (mDescription == null || !mDescription.isEnabled() || TextUtils.isEmpty(mDescription.getText())) return;
        mDescPaint.setTypeface(mDescription.getTypeface());
        mDescPaint.setTextSize(dp(mDescription.getTextSize()));
        mDescPaint.setColor(mDescription.getTextColor());
        mDescPaint.setTextAlign(mDescription.getTextAlign());
        float x, y;
        if (mDescription.getPosition() != null) {
            x = mDescription.getPosition().x;
            y = mDescription.getPosition().y;
        } else {
            x = getWidth() - mViewPortHandler.offsetRight() - dp(mDescription.getXOffset());
            y = getHeight() - mViewPortHandler.offsetBottom() - dp(mDescription.getYOffset());
        }
        c.drawText(mDescription.getText(), x, y, mDescPaint);
    }

    /** Height the legend takes at the top or bottom of the chart. */
    protected float legendHeight() {
        if (!mLegend.isEnabled() || mLegend.getEntries().length == 0) return 0f;
        int rows = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL ? mLegend.getEntries().length : 1;
        return rows * dp(mLegend.getTextSize()) * 1.4f + dp(mLegend.getYOffset()) * 2f;
    }

    /** The legend items in a row (or a column), aligned as the legend says. */
    protected void drawLegend(Canvas c) {
        LegendEntry[] entries = mLegend.getEntries();
        if (!mLegend.isEnabled() || entries.length == 0) return;
        mLegendLabelPaint.setTextSize(dp(mLegend.getTextSize()));
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        float line = mLegendLabelPaint.getTextSize() * 1.4f;
        float gap = dp(6f);
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        float rowWidth = 0f;
        float maxWidth = 0f;
        for (LegendEntry e : entries) {
            float w = dp(e.formSize > 0 ? e.formSize : mLegend.getFormSize()) + gap
                    + (e.label == null ? 0f : mLegendLabelPaint.measureText(e.label)) + dp(mLegend.getXEntrySpace());
            rowWidth += w;
            maxWidth = Math.max(maxWidth, w);
        }
        float blockWidth = vertical ? maxWidth : rowWidth;
        float blockHeight = vertical ? line * entries.length : line;
        float x;
        switch (mLegend.getHorizontalAlignment()) {
            case CENTER:
                x = (getWidth() - blockWidth) / 2f;
                break;
            case RIGHT:
                x = getWidth() - blockWidth - dp(mLegend.getXOffset());
                break;
            default:
                x = dp(mLegend.getXOffset());
        }
        float y;
        switch (mLegend.getVerticalAlignment()) {
            case TOP:
                y = dp(mLegend.getYOffset());
                break;
            case CENTER:
                y = (getHeight() - blockHeight) / 2f;
                break;
            default:
                y = getHeight() - blockHeight - dp(mLegend.getYOffset());
        }
        float startX = x;
        for (LegendEntry e : entries) {
            float size = dp(e.formSize > 0 ? e.formSize : mLegend.getFormSize());
            float cy = y + line / 2f;
            mLegendFormPaint.setColor(e.formColor);
            Legend.LegendForm form = e.form == null ? mLegend.getForm() : e.form;
            if (form == Legend.LegendForm.CIRCLE) {
                c.drawCircle(x + size / 2f, cy, size / 2f, mLegendFormPaint);
            } else if (form == Legend.LegendForm.LINE) {
                c.drawRect(x, cy - dp(e.formLineWidth) / 2f, x + size, cy + dp(e.formLineWidth) / 2f, mLegendFormPaint);
            } else if (form != Legend.LegendForm.NONE && form != Legend.LegendForm.EMPTY) {
                c.drawRect(x, cy - size / 2f, x + size, cy + size / 2f, mLegendFormPaint);
            }
            if (e.label != null) {
                c.drawText(e.label, x + size + gap, cy + mLegendLabelPaint.getTextSize() / 3f, mLegendLabelPaint);
            }
            if (vertical) {
                y += line;
            } else {
                // Horizontal entries run on in one row past the view edge, whereas MPAndroidChart
                // can wrap them onto further lines when word wrap is enabled.
                x += size + gap + (e.label == null ? 0f : mLegendLabelPaint.measureText(e.label)) + dp(mLegend.getXEntrySpace());
            }
            if (vertical) x = startX;
        }
    }

    /** The marker at each highlighted value, at the position where the value was drawn. */
    protected void drawMarkers(Canvas c) {
        if (mMarker == null || !mDrawMarkers || !valuesToHighlight()) return;
        for (Highlight h : mIndicesToHighlight) {
            Entry e = mData.getEntryForHighlight(h);
            if (e == null) continue;
            mMarker.refreshContent(e, h);
            // The marker is drawn even when its point lies outside the content area, whereas
            // MPAndroidChart skips markers whose position is out of bounds.
            mMarker.draw(c, h.getDrawX(), h.getDrawY());
        }
    }
}
