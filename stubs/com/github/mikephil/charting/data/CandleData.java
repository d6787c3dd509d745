// Stand-in for MPAndroidChart (not served by any registry): only the members this app calls.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

/** The candle data sets of a chart. */
public class CandleData extends ChartData<IDataSet<? extends Entry>> {

    public CandleData() {
        super();
    }

    @SafeVarargs
    public CandleData(IDataSet<? extends Entry>... dataSets) {
        super(dataSets);
    }
}
