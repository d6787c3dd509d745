/*
 * Groups eight entity slots (start, breakfast, lunch and dinner, a second slot for each meal, and
 * end) with a long date value. Each slot is independent: it starts null, is filled only by its own
 * setter and is returned as stored, with no copying.
 */
package app.model;

import cn.com.pelberio.entity.PelberioEntity;

public class MealRecord {
    /**
     * A getter returns null for any slot that was never set, so callers must handle missing
     * entries.
     */
    private PelberioEntity start;
    private PelberioEntity breakfast;
    /**
     * Shares the entity type with breakfast; which of the two a caller fills is decided outside
     * this class.
     */
    private PelberioEntity breakfastSecond;
    private PelberioEntity lunch;
    private PelberioEntity lunchSecond;
    private PelberioEntity dinner;
    private PelberioEntity dinnerSecond;
    private PelberioEntity end;
    /**
     * Defaults to 0; this class fixes no unit for it and checks no slot against it.
     */
    private long date;

    public PelberioEntity getBreakfast() {
        return breakfast;
    }

    public PelberioEntity getBreakfastSecond() {
        return breakfastSecond;
    }

    public long getDate() {
        return date;
    }

    public PelberioEntity getDinner() {
        return dinner;
    }

    public PelberioEntity getDinnerSecond() {
        return dinnerSecond;
    }

    public PelberioEntity getEnd() {
        return end;
    }

    public PelberioEntity getLunch() {
        return lunch;
    }

    public PelberioEntity getLunchSecond() {
        return lunchSecond;
    }

    public PelberioEntity getStart() {
        return start;
    }

    public void setBreakfast(PelberioEntity breakfast) {
        this.breakfast = breakfast;
    }

    public void setBreakfastSecond(PelberioEntity breakfastSecond) {
        this.breakfastSecond = breakfastSecond;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setDinner(PelberioEntity dinner) {
        this.dinner = dinner;
    }

    public void setDinnerSecond(PelberioEntity dinnerSecond) {
        this.dinnerSecond = dinnerSecond;
    }

    public void setEnd(PelberioEntity end) {
        this.end = end;
    }

    public void setLunch(PelberioEntity lunch) {
        this.lunch = lunch;
    }

    public void setLunchSecond(PelberioEntity lunchSecond) {
        this.lunchSecond = lunchSecond;
    }

    public void setStart(PelberioEntity start) {
        this.start = start;
    }
}
