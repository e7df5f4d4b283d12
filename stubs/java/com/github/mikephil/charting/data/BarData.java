// Stand-in for MPAndroidChart's BarData (v2.1 API; the library can't be had here): the x labels and
// the bar data sets, kept so tests can read them.
package com.github.mikephil.charting.data;

import java.util.ArrayList;

public class BarData {
    private final ArrayList<String> xVals;
    private final ArrayList<BarDataSet> dataSets;

    public BarData(ArrayList<String> xVals, ArrayList<BarDataSet> dataSets) {
        this.xVals = xVals;
        this.dataSets = dataSets;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public ArrayList<BarDataSet> getDataSets() {
        return dataSets;
    }
}
