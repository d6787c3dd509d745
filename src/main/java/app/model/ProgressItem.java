/*
 * Describes one progress bar entry: a maximum, a current progress, a colour string, a name, a
 * message and a number.
 */
package app.model;

public class ProgressItem {
    /**
     * Only the six-argument constructor sets it; the five-argument one leaves it at 0, so new
     * ProgressItem(100, 30, color, name, msg) has number 0.
     */
    private int number;
    private int maxProgress;
    /**
     * Not checked against maxProgress, so values above the maximum or below zero are stored as
     * given.
     */
    private int progress;
    /**
     * Kept as a String and never parsed in this class.
     */
    private String color;
    private String name;
    private String message;

    public ProgressItem(int maxProgress, int progress, String color, String name, String messgae) {
        this.maxProgress = maxProgress;
        this.progress = progress;
        this.color = color;
        this.name = name;
        this.message = messgae;
    }
    public ProgressItem(int maxProgress, int progress, String color, String name, String messgae,int number) {
        this.maxProgress = maxProgress;
        this.progress = progress;
        this.color = color;
        this.name = name;
        this.message = messgae;
        this.number=number;
    }

    public String getColor() {
        return color;
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public String getMessage() {
        return message;
    }

    public String getName() {
        return name;
    }

    public int getNumber() {
        return number;
    }

    public int getProgress() {
        return progress;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setMessage(String messgae) {
        this.message = messgae;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
