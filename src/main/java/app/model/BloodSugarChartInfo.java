/*
 * Holds the data for one blood-sugar chart: chart line data, a maximum and a minimum, a timestamp
 * and a styled message, all filled and read through plain accessors.
 */
package app.model;

import com.github.mikephil.charting.data.LineData;

import android.text.SpannableStringBuilder;

public class BloodSugarChartInfo {
    private SpannableStringBuilder message;
    /**
     * Nothing checks that maxValue stays at or above minValue; both read 0 until set.
     */
    private float maxValue;
    private float minValue;
    /**
     * No unit is fixed here; the setter stores the value as given.
     */
    private long time;
    private LineData lineData;

    public float getMaxValue() {
        return maxValue;
    }

    public float getMinValue() {
        return minValue;
    }

    public SpannableStringBuilder getMessage() {
        return message;
    }

    public LineData getLineData() {
        return lineData;
    }

    public long getTime() {
        return time;
    }

    public void setMaxValue(float bloodSuagrMax) {
        this.maxValue = bloodSuagrMax;
    }

    public void setMinValue(float bloodSuagrMin) {
        this.minValue = bloodSuagrMin;
    }

    public void setMessage(SpannableStringBuilder message) {
        this.message = message;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
