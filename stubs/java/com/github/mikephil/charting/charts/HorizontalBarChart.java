// Stand-in for MPAndroidChart's HorizontalBarChart (v2.1 API; the library can't be had here): a
// plain View, made from a layout, that draws nothing and keeps its data so tests can read it.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.data.BarData;

public class HorizontalBarChart extends View {
    private BarData data;

    public HorizontalBarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(BarData data) {
        this.data = data;
    }

    public BarData getData() {
        return data;
    }
}
