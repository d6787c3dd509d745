package app.ui.chart;

import android.content.Context;

import c.d0.b.r;

public class CustomPagerAdapter extends r {
    public CustomPagerAdapter(Context context) {
        super(context);
    }

    @Override
    public int C() {
        return -1;
    }
}
