// Stand-in for Android-PickerView 4 (not served by any registry): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.List;

/**
 * Up to three independent wheels of items, shown by their toString().
 */
public class OptionsPickerView<T> extends BasePickerView {

    private final List<?>[] items = new List<?>[3];
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /**
     * Wheels whose items do not depend on each other; a null list leaves its wheel out.
     */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        items[0] = options1Items;
        items[1] = options2Items;
        items[2] = options3Items;
        applyItems();
    }

    public void setSelectOptions(int option1) {
        mPickerOptions.option1 = option1;
        applyItems();
    }

    @Override
    protected void initWheels(LinearLayout wheelRow) {
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = createWheel(wheelRow);
        }
        applyItems();
    }

    private void applyItems() {
        int[] selections = {mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3};
        for (int i = 0; i < wheels.length; i++) {
            if (wheels[i] == null) {
                continue;
            }
            List<?> list = items[i];
            wheels[i].setVisibility(list == null ? View.GONE : View.VISIBLE);
            if (list != null) {
                String[] labels = new String[list.size()];
                for (int j = 0; j < labels.length; j++) {
                    labels[j] = String.valueOf(list.get(j));
                }
                setWheelLabels(wheels[i], labels, selections[i]);
            }
        }
    }

    @Override
    protected void returnData(View clickView) {
        // With no items on the first wheel there is nothing to pick.
        if (mPickerOptions.optionsSelectListener == null || items[0] == null || items[0].isEmpty()) {
            return;
        }
        int[] selected = new int[3];
        for (int i = 0; i < wheels.length; i++) {
            selected[i] = items[i] == null || items[i].isEmpty() ? 0 : wheels[i].getValue();
        }
        mPickerOptions.option1 = selected[0];
        mPickerOptions.option2 = selected[1];
        mPickerOptions.option3 = selected[2];
        mPickerOptions.optionsSelectListener.onOptionsSelect(selected[0], selected[1], selected[2], clickView);
    }
}
