/*
 * Holds a summary of readings over a span. It has counts split into normal, high and low for three
 * groups (unprefixed, ex and post), averages for the whole set and for the ex and post groups, an
 * overall max and min, a start and end time, and the list of StatisticalDataBean readings. Nothing
 * here computes these figures or checks that they agree with bloodDatas, since each setter just
 * stores its argument.
 */
package cn.com.pelberio.mine.entity;

import java.util.List;

public class StatisticalDataBusinessData {

    /**血糖统计
     */

    private long normalCount;
    /**
     * Counts are long and default to 0 when never set, so a missing count looks the same as a real
     * zero.
     */
    private long highCount;
    private long lowCount;
    private long exNormalCount;
    private long exHighCount;
    private long exLowCount;
    private long postNormalCount;
    private long postHighCount;
    private long postLowCount;
    /**
     * Averages and extremes are doubles that also default to 0.0, so when nothing is set maxValue
     * and minValue both read 0.0 rather than showing that there is no value.
     */
    private double avgValue;
    private double maxValue;
    private double minValue;
    private double exAvgValue;
    private double postAvgValue;
    /**
     * The span bounds are kept as raw strings: no format is enforced, and they are never parsed or
     * compared.
     */
    private String startTime;
    private String endTime;

    /**
     * This list is null until setBloodDatas is called, and the setter keeps the caller's list
     * reference, so later changes to that list show through getBloodDatas.
     */
    private List<StatisticalDataBean> bloodDatas;

    public void setBloodDatas(List<StatisticalDataBean> bloodDatas) {
        this.bloodDatas = bloodDatas;
    }

    public List<StatisticalDataBean> getBloodDatas() {
        return bloodDatas;
    }

    public void setNormalCount(long normalCount) {
        this.normalCount = normalCount;
    }

    public long getNormalCount() {
        return normalCount;
    }

    public void setHighCount(long highCount) {
        this.highCount = highCount;
    }

    public long getHighCount() {
        return highCount;
    }

    public void setLowCount(long lowCount) {
        this.lowCount = lowCount;
    }

    public long getLowCount() {
        return lowCount;
    }

    public void setExNormalCount(long exNormalCount) {
        this.exNormalCount = exNormalCount;
    }

    public long getExNormalCount() {
        return exNormalCount;
    }

    public void setExHighCount(long exHighCount) {
        this.exHighCount = exHighCount;
    }

    public long getExHighCount() {
        return exHighCount;
    }

    public void setExLowCount(long exLowCount) {
        this.exLowCount = exLowCount;
    }

    public long getExLowCount() {
        return exLowCount;
    }

    public void setPostNormalCount(long postNormalCount) {
        this.postNormalCount = postNormalCount;
    }

    public long getPostNormalCount() {
        return postNormalCount;
    }

    public void setPostHighCount(long postHighCount) {
        this.postHighCount = postHighCount;
    }

    public long getPostHighCount() {
        return postHighCount;
    }

    public void setPostLowCount(long postLowCount) {
        this.postLowCount = postLowCount;
    }

    public long getPostLowCount() {
        return postLowCount;
    }

    public void setAvgValue(double avgValue) {
        this.avgValue = avgValue;
    }

    public double getAvgValue() {
        return avgValue;
    }

    public void setExAvgValue(double exAvgValue) {
        this.exAvgValue = exAvgValue;
    }

    public double getExAvgValue() {
        return exAvgValue;
    }

    public void setPostAvgValue(double postAvgValue) {
        this.postAvgValue = postAvgValue;
    }

    public double getPostAvgValue() {
        return postAvgValue;
    }

    public void setMaxValue(double maxValue) {
        this.maxValue = maxValue;
    }

    public double getMaxValue() {
        return maxValue;
    }

    public void setMinValue(double minValue) {
        this.minValue = minValue;
    }

    public double getMinValue() {
        return minValue;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
