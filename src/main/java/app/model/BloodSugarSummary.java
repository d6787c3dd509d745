/*
 * Carries the figures for a blood-sugar summary linked to one sport record: start, end, maximum
 * and minimum values, start and end times, a chart line, a styled message and a first flag. It has
 * the same shape as the detail model, but it holds a SportEntity instead of a food record and has
 * no time for the maximum.
 */
package app.model;

import com.github.mikephil.charting.data.LineData;

import android.text.SpannableStringBuilder;

public class BloodSugarSummary {
    private SpannableStringBuilder message;
    /**
     * Defaults to false until setFirst is called.
     */
    private boolean first;
    private float maxValue;
    private float minValue;
    /**
     * Values are stored as given; no setter checks them against one another or against the times.
     */
    private float startValue;
    private float endValue;
    private long startTime;
    private long endTime;
    /**
     * Chart line data, null until set.
     */
    private LineData lineData;
    /**
     * Null until setSportEntity is called; the reference is stored, not copied.
     */
    private SportEntity sportEntity;

    public float getEndValue() {
        return endValue;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public float getStartValue() {
        return startValue;
    }

    public long getStartTime() {
        return startTime;
    }

    public SpannableStringBuilder getMessage() {
        return message;
    }

    public LineData getLineData() {
        return lineData;
    }

    public SportEntity getSportEntity() {
        return sportEntity;
    }

    public boolean isFirst() {
        return first;
    }

    public void setEndValue(float bloodSugarEnd) {
        this.endValue = bloodSugarEnd;
    }

    public void setEndTime(long bloodSugarEndTime) {
        this.endTime = bloodSugarEndTime;
    }

    public void setMaxValue(float bloodSugarMax) {
        this.maxValue = bloodSugarMax;
    }

    public void setMinValue(float bloodSugarMin) {
        this.minValue = bloodSugarMin;
    }

    public void setStartValue(float bloodSugarStart) {
        this.startValue = bloodSugarStart;
    }

    public void setStartTime(long bloodSugarStartTime) {
        this.startTime = bloodSugarStartTime;
    }

    public void setMessage(SpannableStringBuilder message) {
        this.message = message;
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setSportEntity(SportEntity sportEntity) {
        this.sportEntity = sportEntity;
    }
}
