// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** The scatter data sets of a chart. */
public class ScatterData extends ChartData<IDataSet<? extends Entry>> {

    public ScatterData() {
        super();
    }
}
