// Stand-in for MPAndroidChart's PieDataSet (v2.1 API; the library can't be had here): the slices'
// entries and colours; the spacing setters are no-ops, as nothing is drawn.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet extends DataSet<Entry> {
    private List<Integer> colors;

    public PieDataSet(ArrayList<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setSliceSpace(float degrees) {
    }

    public void setSelectionShift(float shift) {
    }
}
