/*
 * Holds the figures for a sport report: period id, start and end time labels, a normal standard,
 * device name, the period maximum, minimum and mean, a simulated value, an overall maximum, chart
 * line data, a hint flag and date labels. All are stored as given through plain accessors, and
 * nothing here computes one value from another.
 */
package app.model;

import com.github.mikephil.charting.data.LineData;

import java.util.List;

public class SportReportData {
    private int periodId;     // 周期ID
    private String startTime;   // 开始时间
    private String endTime;     // 结束时间
    /**
     * Stored as an int, unlike the float period values beside it.
     */
    private int normalStandard; //正常标准
    private String deviceName;  // 设备名称
    private float maxPeriodValue;
    private float minPeriodValue;
    /**
     * Not derived from maxPeriodValue and minPeriodValue; whoever fills this object must keep them
     * consistent.
     */
    private float meanPeriodValue;
    /**
     * 0 until set; no method here computes it.
     */
    private float simulateValue;
    /**
     * Separate from maxPeriodValue; the two can be set to different numbers.
     */
    private float maxValue;
    private LineData lineData;
    /**
     * False by default until setShowHint(true) is called.
     */
    private boolean showHint;
    /**
     * Stored by reference; null until setDates is called.
     */
    private List<String> dates;

    public List<String> getDates() {
        return dates;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEndTime() {
        return endTime;
    }

    public LineData getLineData() {
        return lineData;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public float getMaxPeriodValue() {
        return maxPeriodValue;
    }

    public float getMeanPeriodValue() {
        return meanPeriodValue;
    }

    public float getMinPeriodValue() {
        return minPeriodValue;
    }

    public int getNormalStandard() {
        return normalStandard;
    }

    public int getPeriodId() {
        return periodId;
    }

    public float getSimulateValue() {
        return simulateValue;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isShowHint() {
        return showHint;
    }

    public void setDates(List<String> date) {
        this.dates = date;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setMaxValue(float max) {
        this.maxValue = max;
    }

    public void setMaxPeriodValue(float maxPeriodValue) {
        this.maxPeriodValue = maxPeriodValue;
    }

    public void setMeanPeriodValue(float meanPeriodValue) {
        this.meanPeriodValue = meanPeriodValue;
    }

    public void setMinPeriodValue(float minPeriodValue) {
        this.minPeriodValue = minPeriodValue;
    }

    public void setNormalStandard(int normalStandard) {
        this.normalStandard = normalStandard;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setShowHint(boolean showHint) {
        this.showHint = showHint;
    }

    public void setSimulateValue(float simulateValue) {
        this.simulateValue = simulateValue;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
