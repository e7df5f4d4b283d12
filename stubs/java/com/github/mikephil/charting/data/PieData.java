// Stand-in for MPAndroidChart's PieData (v2.1 API; the library can't be had here): the x labels and
// the one data set of a pie; the value text setters are no-ops, as nothing is drawn.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.PercentFormatter;

import java.util.ArrayList;

public class PieData {
    private final ArrayList<String> xVals;
    private final PieDataSet dataSet;

    public PieData(ArrayList<String> xVals, PieDataSet dataSet) {
        this.xVals = xVals;
        this.dataSet = dataSet;
    }

    public ArrayList<String> getXVals() {
        return xVals;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }

    public void setValueFormatter(PercentFormatter formatter) {
    }

    public void setValueTextSize(float size) {
    }

    public void setValueTextColor(int color) {
    }
}
