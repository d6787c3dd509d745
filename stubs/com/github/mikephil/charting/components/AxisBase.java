// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/** An axis: its range, its label values, its grid and its limit lines. */
public abstract class AxisBase extends ComponentBase {

    protected ValueFormatter mAxisValueFormatter;
    private int mGridColor = Color.GRAY;
    private float mGridLineWidth = 1f;
    private int mAxisLineColor = Color.GRAY;
    private float mAxisLineWidth = 1f;
    protected boolean mDrawGridLines = true;
    protected boolean mDrawAxisLine = true;
    protected boolean mDrawLabels = true;
    protected boolean mDrawLimitLineBehindData = false;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    protected List<LimitLine> mLimitLines = new ArrayList<>();
    protected boolean mCustomAxisMin = false;
    protected boolean mCustomAxisMax = false;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;
    /** The values at which labels and grid lines are drawn. */
    public float[] mEntries = new float[]{};
    public int mDecimals;

    public AxisBase() {
        mTextSize = 10f;
        mXOffset = 5f;
        mYOffset = 5f;
    }

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setGridColor(int color) {
        mGridColor = color;
    }

    public int getGridColor() {
        return mGridColor;
    }

    public float getGridLineWidth() {
        return mGridLineWidth;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public float getAxisLineWidth() {
        return mAxisLineWidth;
    }

    public void setDrawLabels(boolean enabled) {
        mDrawLabels = enabled;
    }

    public boolean isDrawLabelsEnabled() {
        return mDrawLabels;
    }

    /** Number of labels, kept between 2 and 25; with force they are spread evenly over the range. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public void setLabelCount(int count) {
        setLabelCount(count, false);
    }

    public void addLimitLine(LimitLine l) {
        mLimitLines.add(l);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    public void setDrawLimitLinesBehindData(boolean enabled) {
        mDrawLimitLineBehindData = enabled;
    }

    public boolean isDrawLimitLinesBehindDataEnabled() {
        return mDrawLimitLineBehindData;
    }

    public void setValueFormatter(ValueFormatter f) {
        mAxisValueFormatter = f;
    }

    /**
     * This returns null until a formatter is set, whereas MPAndroidChart then hands out a default
     * formatter built on mDecimals.
     */
    public ValueFormatter getValueFormatter() {
        return mAxisValueFormatter;
    }

    public void setAxisMaximum(float max) {
        mCustomAxisMax = true;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - mAxisMinimum);
    }

    public void setAxisMinimum(float min) {
        mCustomAxisMin = true;
        mAxisMinimum = min;
        mAxisRange = Math.abs(mAxisMaximum - min);
    }

    /** Older name of setAxisMaximum. */
    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    /** Older name of resetAxisMaximum. */
    public void resetAxisMaxValue() {
        resetAxisMaximum();
    }

    public void resetAxisMaximum() {
        mCustomAxisMax = false;
    }

    public float getAxisMaximum() {
        return mAxisMaximum;
    }

    public float getAxisMinimum() {
        return mAxisMinimum;
    }

    /** Space added below and above the data range when no fixed bound is set. */
    protected float spaceMin(float range) {
        // Always zero in this base, whereas MPAndroidChart's calculate uses the space set through
        // setSpaceMin and setSpaceMax.
        return 0f;
    }

    protected float spaceMax(float range) {
        return 0f;
    }

    /** Sets the range from the data bounds, keeping fixed bounds, then works out the label values. */
    public void calculate(float dataMin, float dataMax) {
        if (dataMin > dataMax) {
            dataMin = 0f;
            dataMax = 0f;
        }
        float range = Math.abs(dataMax - dataMin);
        float min = mCustomAxisMin ? mAxisMinimum : dataMin - spaceMin(range);
        float max = mCustomAxisMax ? mAxisMaximum : dataMax + spaceMax(range);
        // MPAndroidChart widens both bounds by one even when they are fixed. Here a fixed bound
        // stays, so with both fixed at 5 the range stays zero and there are no label values.
        if (max - min == 0f) {
            if (!mCustomAxisMax) max += 1f;
            if (!mCustomAxisMin) min -= 1f;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
        computeEntries();
    }

    protected void computeEntries() {
        int count = mLabelCount;
        if (mAxisRange <= 0f || count <= 0) {
            mEntries = new float[]{};
            mDecimals = 0;
            return;
        }
        if (mForceLabels) {
            mEntries = new float[count];
            float step = mAxisRange / (count - 1);
            for (int i = 0; i < count; i++) mEntries[i] = mAxisMinimum + step * i;
            mDecimals = decimals(step);
            return;
        }
        double interval = mAxisRange / count;
        double magnitude = Math.pow(10, Math.floor(Math.log10(interval)));
        // MPAndroidChart rounds up only a step above 5 times the magnitude. Here every step snaps
        // to 1, 2, 5 or 10 times it, so a range of 7 over 6 labels (step 1.17) becomes 2.
        double nice = interval / magnitude > 5 ? 10 * magnitude : interval / magnitude > 2 ? 5 * magnitude
                : interval / magnitude > 1 ? 2 * magnitude : magnitude;
        double first = Math.ceil(mAxisMinimum / nice) * nice;
        List<Float> values = new ArrayList<>();
        for (double v = first; v <= mAxisMaximum + nice * 1e-6; v += nice) values.add((float) v);
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) mEntries[i] = values.get(i);
        mDecimals = decimals((float) nice);
    }

    private static int decimals(float step) {
        int d = 0;
        while (d < 4 && Math.abs(step * Math.pow(10, d) - Math.round(step * Math.pow(10, d))) > 1e-4) d++;
        return d;
    }

    /** Text of the label at the given entry index. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) return "";
        float value = mEntries[index];
        if (mAxisValueFormatter != null) return mAxisValueFormatter.getAxisLabel(value, this);
        return String.format(java.util.Locale.US, "%." + mDecimals + "f", value);
    }
}
