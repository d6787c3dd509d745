/*
 * Holds the result of one chart build: a prepared line dataset, blood-sugar and time bounds,
 * per-day entry groups with total and in-target counts, and per-period summaries. Each build path
 * fills only the fields it needs and leaves the rest at their defaults, so readers must check
 * which ones were set.
 */
package app.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;

import app.model.SportReportData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChartData {
    /**
     * Y bounds; the compare and hour builds start the minimum at the user's target low and the
     * maximum at 0 before readings widen them.
     */
    private float minBloodSugar;
    private float maxBloodSugar;
    /**
     * Millisecond x bounds, set only by the hour build for its all-range case; otherwise both stay
     * 0.
     */
    private long minTime;
    private long maxTime;
    /**
     * Day label to chart entries, newest day first when set by the day builds; null if no build
     * set it.
     */
    private Map<String, List<Entry>> groups;
    public Map<String, Integer> allCounts = new HashMap<>();
    public Map<String, Integer> targetCounts = new HashMap<>();
    private LineData lineData;
    /**
     * Starts as an empty list, so builds that never call setPeriodList still give a non-null list.
     */
    private List<SportReportData> periodList = new ArrayList<>();


    public List<SportReportData> getPeriodList() {
        return periodList;
    }

    public LineData getLineData() {
        return lineData;
    }

    public Map<String, List<Entry>> getGroups() {
        return groups;
    }

    public Map<String, Integer> getAllCounts() {
        return allCounts;
    }

    public Map<String, Integer> getTargetCounts() {
        return targetCounts;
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

    public void setPeriodList(List<SportReportData> periodList) {
        this.periodList = periodList;
    }

    public void setLineData(LineData lineData) {
        this.lineData = lineData;
    }

    public void setGroups(Map<String, List<Entry>> groups) {
        this.groups = groups;
    }

    public void setAllCounts(Map<String, Integer> allCounts) {
        this.allCounts = allCounts;
    }

    public void setTargetCounts(Map<String, Integer> targetCounts) {
        this.targetCounts = targetCounts;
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
