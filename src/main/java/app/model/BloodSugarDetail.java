/*
 * Carries the figures for one blood-sugar detail view: start, end, maximum and minimum values with
 * their times, a chart line, a food record, a styled message and a first flag. Each field is set
 * and read independently through plain getters and setters, and nothing is derived.
 */
package app.model;

import com.github.mikephil.charting.data.LineData;

import android.text.SpannableStringBuilder;

import cn.com.pelberio.entity.FoodEntity;

public class BloodSugarDetail {
    private SpannableStringBuilder message;
    /**
     * Defaults to false; only setFirst changes it.
     */
    private boolean first;
    private float maxValue;
    private float minValue;
    /**
     * The setters store values as given and never check them against each other, so start, end,
     * max and min may disagree unless the caller keeps them aligned.
     */
    private float startValue;
    private float endValue;
    private long startTime;
    private long endTime;
    /**
     * Separate from startTime and endTime; nothing ties it to maxValue except the caller.
     */
    private long maxTime;
    private LineData lineData;
    /**
     * Null until setFood is called.
     */
    private FoodEntity food;

    public float getEndValue() {
        return endValue;
    }

    public long getEndTime() {
        return endTime;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public long getMaxTime() {
        return maxTime;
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

    public FoodEntity getFood() {
        return food;
    }

    public LineData getLineData() {
        return lineData;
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

    public void setMaxTime(long bloodSugarMaxTime) {
        this.maxTime = bloodSugarMaxTime;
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

    public void setFood(FoodEntity food) {
        this.food = food;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }
}
