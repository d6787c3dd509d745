/*
 * Stores a double and an int id exactly as set; both read as zero until their setters run.
 */
package cn.com.pelberio.main.entity;

public class KInfoBean {
    private double k;
    private int id;

    public void setK(double k) {
        this.k = k;
    }

    public double getK() {
        return k;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
