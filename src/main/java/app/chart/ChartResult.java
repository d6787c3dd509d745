/*
 * Carries one task's output to the callback. Trend mode fills combinedData, the blood-sugar range
 * and, for shorter spans, the time range. History mode fills entities with one chart per period.
 */
package app.chart;

import app.model.SportChartData;

import com.github.mikephil.charting.data.CombinedData;

import java.util.List;

public class ChartResult {
    private CombinedData combinedData;
    private float maxBloodSugar;
    private float minBloodSugar;
    /**
     * Milliseconds since the epoch of the latest and earliest current readings; 0 when not set.
     */
    private long maxTime;
    private long minTime;
    /**
     * The history charts, highest period id first.
     */
    public List<SportChartData> entities;


    public ChartResult(){}
    public ChartResult(CombinedData combinedData) {
        this.combinedData = combinedData;
    }

    public CombinedData getCombinedData() {
        return combinedData;
    }

    public List<SportChartData> getEntities() {
        return entities;
    }

    public float getMaxBloodSugar() {
        return maxBloodSugar;
    }

    public long getMaxTime() {
        return maxTime;
    }

    public float getMinBloodSugar() {
        return minBloodSugar;
    }

    public long getMinTime() {
        return minTime;
    }

    public void setEntities(List<SportChartData> entities) {
        this.entities = entities;
    }

    public void setMaxBloodSugar(float maxBloodSugar) {
        this.maxBloodSugar = maxBloodSugar;
    }

    public void setMaxTime(long maxTime) {
        this.maxTime = maxTime;
    }

    public void setMinBloodSugar(float minBloodSugar) {
        this.minBloodSugar = minBloodSugar;
    }

    public void setMinTime(long minTime) {
        this.minTime = minTime;
    }
}
