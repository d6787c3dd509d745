// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

/** One value of a data set: its x position, its y value and an optional object. */
public class Entry {

    private float x;
    private float y;
    private Object data;

    public Entry() {
    }

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public Entry(float x, float y, Object data) {
        this(x, y);
        this.data = data;
    }

    /** Older form: the value first, then its x index. */
    public Entry(float val, int xIndex) {
        this(xIndex, val);
    }

    /** Older form: the value first, then its x index and data. */
    public Entry(float val, int xIndex, Object data) {
        this(xIndex, val, data);
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    /** Older name of getY(). */
    public float getVal() {
        return y;
    }

    /** Older form: the x position as an index. */
    public int getXIndex() {
        return (int) x;
    }
}
