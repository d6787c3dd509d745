// Stand-in for Android-PickerView 4 (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

/**
 * Wheels for year, month, day, hours, minutes and seconds, those of the type shown, starting at
 * the current time. Fields whose wheel is hidden keep the current time's value.
 */
public class TimePickerView extends BasePickerView {

    /**
     * The year range is fixed at 1900 to 2100, the library's default range; Android-PickerView
     * lets a caller set another date range, which this stub never reads.
     */
    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final NumberPicker[] wheels = new NumberPicker[6];
    private final Calendar date = Calendar.getInstance();

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    @Override
    protected void initWheels(LinearLayout wheelRow) {
        NumberPicker.Formatter twoDigits = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                return value < 10 ? "0" + value : String.valueOf(value);
            }
        };
        int[][] ranges = {{START_YEAR, END_YEAR}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        boolean[] type = mPickerOptions.type;
        for (int i = 0; i < wheels.length; i++) {
            NumberPicker wheel = createWheel(wheelRow);
            wheel.setMinValue(ranges[i][0]);
            wheel.setMaxValue(ranges[i][1]);
            if (i > 0) {
                wheel.setFormatter(twoDigits);
            }
            wheel.setVisibility(type != null && i < type.length && type[i] ? View.VISIBLE : View.GONE);
            wheels[i] = wheel;
        }
        NumberPicker.OnValueChangeListener dayRange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDayRange();
            }
        };
        wheels[0].setOnValueChangedListener(dayRange);
        wheels[1].setOnValueChangedListener(dayRange);
        setWheels(date);
    }

    private void setWheels(Calendar calendar) {
        wheels[0].setValue(Math.max(START_YEAR, Math.min(END_YEAR, calendar.get(Calendar.YEAR))));
        wheels[1].setValue(calendar.get(Calendar.MONTH) + 1);
        updateDayRange();
        for (int i = 2; i < wheels.length; i++) {
            wheels[i].setValue(calendar.get(FIELDS[i]));
        }
    }

    /** Limits the day wheel to the days of the chosen month. */
    private void updateDayRange() {
        Calendar month = Calendar.getInstance();
        month.clear();
        month.set(wheels[0].getValue(), wheels[1].getValue() - 1, 1);
        wheels[2].setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected void returnData(View clickView) {
        Calendar selected = (Calendar) date.clone();
        selected.set(Calendar.MILLISECOND, 0);
        boolean[] type = mPickerOptions.type;
        // Year and month first, so the day is set within the chosen month.
        selected.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < wheels.length; i++) {
            if (type != null && i < type.length && type[i]) {
                selected.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
            } else if (i == 2) {
                selected.set(Calendar.DAY_OF_MONTH, Math.min(date.get(Calendar.DAY_OF_MONTH),
                        selected.getActualMaximum(Calendar.DAY_OF_MONTH)));
            }
        }
        date.setTime(selected.getTime());
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(selected.getTime(), clickView);
        }
    }
}
