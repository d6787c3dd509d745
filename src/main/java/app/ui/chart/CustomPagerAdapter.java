/*
 * Smooth scroller whose vertical snap preference of -1 (SNAP_TO_START) scrolls the target item to
 * the list's top.
 */
package app.ui.chart;

import android.content.Context;

import androidx.recyclerview.widget.LinearSmoothScroller;

public class CustomPagerAdapter extends LinearSmoothScroller {
    public CustomPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int getVerticalSnapPreference() {
        return -1;
    }
}
