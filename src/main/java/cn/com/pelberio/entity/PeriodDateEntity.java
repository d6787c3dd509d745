/*
 * A serializable holder for a selection flag, an int resource value, a message, a boxed date and a
 * colour string. It has plain getters and setters and three constructors, and each constructor
 * fills a different subset of the fields.
 */
package cn.com.pelberio.entity;

import java.io.Serializable;

public class PeriodDateEntity implements Serializable {
    /**
     * Starts true, so an instance from any constructor counts as selected until setSelect(false)
     * is called.
     */
    private boolean isSelect = true;
    private int colorResou;
    private String message;
    /**
     * Boxed Long: the no-arg and (int, String) constructors leave it null, and the three-argument
     * constructor autoboxes its primitive long.
     */
    private Long date;
    private String color;

    public PeriodDateEntity() {}

    public String getColor() {
        return color;
    }

    public int getColorResou() {
        return colorResou;
    }

    public Long getDate() {
        return date;
    }

    public String getMessage() {
        return message;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setColorResou(int colorResou) {
        this.colorResou = colorResou;
    }

    public void setDate(Long date) {
        this.date = date;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Sets only date and color, so colorResou stays 0 and message stays null.
     */
    public PeriodDateEntity(Long date, String color) {
        this.date = date;
        this.color = color;
    }

    public PeriodDateEntity(int colorResou, String message) {
        this.colorResou = colorResou;
        this.message = message;
    }

    public PeriodDateEntity(int colorResou, String message, long date) {
        this.colorResou = colorResou;
        this.message = message;
        this.date = date;
    }
}
