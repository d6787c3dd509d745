/*
 * Carries one reading: a time string, a glucose value as a double, an id string and an int type,
 * each read and written through plain accessors with no checks.
 */
package cn.com.pelberio.mine.entity;

/**
 * 血糖详情
 */
public class StatisticalDataBean {

    private String time;
    private double glucose;
    private String bloodDataId;
    /**
     * The int codes are not interpreted here, and a type that is never set reads as 0.
     */
    private int type;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setGlucose(double glucose) {
        this.glucose = glucose;
    }

    public double getGlucose() {
        return glucose;
    }

    public void setBloodDataId(String bloodDataId) {
        this.bloodDataId = bloodDataId;
    }

    public String getBloodDataId() {
        return bloodDataId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
