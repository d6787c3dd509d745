/*
 * Holds the data for one sport chart: period id, start and end time labels, device name, a
 * maximum, combined chart data and a list of date labels.
 */
package app.model;

import com.github.mikephil.charting.data.CombinedData;

import java.util.List;

public class SportChartData {
    private int periodId;     // 周期ID
    private String startTime;   // 开始时间
    private String endTime;     // 结束时间
    private String deviceName;  // 设备名称
    /**
     * Set independently of combinedData; nothing here derives it from the chart entries.
     */
    private float maxValue;
    /**
     * CombinedData lets several chart types, such as bars and lines, share one chart; null until
     * set.
     */
    private CombinedData combinedData;
    /**
     * Stored by reference, so later changes to the caller's list show up here.
     */
    private List<String> dates;

    public CombinedData getCombinedData() {
        return combinedData;
    }

    public List<String> getDates() {
        return dates;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEndTime() {
        return endTime;
    }

    public float getMaxValue() {
        return maxValue;
    }

    public int getPeriodId() {
        return periodId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setCombinedData(CombinedData combinedData) {
        this.combinedData = combinedData;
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

    public void setMaxValue(float max) {
        this.maxValue = max;
    }

    public void setPeriodId(int periodId) {
        this.periodId = periodId;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
