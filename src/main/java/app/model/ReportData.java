/*
 * Holds one report's figures: average, minimum, maximum and in-target values, chart line data, a
 * period id and a time label.
 */
package app.model;

import com.github.mikephil.charting.data.LineData;

public class ReportData {
    /**
     * A String, not a timestamp, so it is stored and returned as given with no formatting here.
     */
    private String time;
    private float averageValue;
    private float minValue;
    private float maxValue;
    /**
     * Null until setLineData is called.
     */
    private LineData lineData;
    /**
     * A float like the other values; no range is enforced, so the setter accepts any number.
     */
    private float inTargetValue;
    /**
     * 0 until setPeriodId is called.
     */
    private int periodId;

    public float getAverageValue() {
        return averageValue;
    }

    public float getInTargetValue() {
        return inTargetValue;
    }

    public LineData getLineData() {
        return lineData;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public int getPeriodId() {
        return periodId;
    }

    public String getTime() {
        return time;
    }

    public void setAverageValue(float averageValue) {
        this.averageValue = averageValue;
    }

    public void setInTargetValue(float inTargetValue) {
        this.inTargetValue = inTargetValue;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setMaxValue(float maxBloodSug) {
        this.maxValue = maxBloodSug;
    }

    public void setMinValue(float minBloodSug) {
        this.minValue = minBloodSug;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
