// Stand-in for MPAndroidChart's OnChartValueSelectedListener (v2.1 API; the library can't be had
// here): the chart stand-ins keep it, and a test may call it.
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {
    void onValueSelected(Entry e, int dataSetIndex, Highlight h);

    void onNothingSelected();
}
