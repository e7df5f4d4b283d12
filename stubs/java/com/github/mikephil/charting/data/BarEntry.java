// Stand-in for MPAndroidChart's BarEntry (v2.1 API; the library can't be had here): one bar's value
// and the index of its x label.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {
    public BarEntry(float val, int xIndex) {
        super(val, xIndex);
    }
}
