/*
 * Holds one reading: a String time, a float glucose, a String id and an int type, each kept
 * exactly as set.
 */
package cn.com.pelberio.main.entity;

public class HomepageBloodDatasBean {
    private String time;
    /**
     * A float keeps about seven significant digits, so 5.6 is held as 5.599999904632568 and an ==
     * test against the double 5.6 is false.
     */
    private float glucose;
    private String bloodDataId;
    private int type;

    public void setTime(String time) {
        this.time = time;
    }

    public String getTime() {
        return time;
    }

    public void setGlucose(float glucose) {
        this.glucose = glucose;
    }

    public float getGlucose() {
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
