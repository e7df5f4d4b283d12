// Stand-in for MPAndroidChart's PieChart (v2.1 API; the library can't be had here): a plain View
// that draws nothing and keeps its data, description and listener so tests can read them.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Highlight;

public class PieChart extends View {
    private final Legend legend = new Legend();
    private PieData data;
    private String description;
    private boolean usePercentValues;
    private OnChartValueSelectedListener listener;

    public PieChart(Context context) {
        super(context);
    }

    public void setData(PieData data) {
        this.data = data;
    }

    public PieData getData() {
        return data;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }

    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return usePercentValues;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    public OnChartValueSelectedListener getOnChartValueSelectedListener() {
        return listener;
    }

    public Legend getLegend() {
        return legend;
    }

    /** Nothing is drawn, so there is nothing to highlight. */
    public void highlightValues(Highlight[] highs) {
    }

    // Looks only: no-ops, as nothing is drawn.

    public void setDrawHoleEnabled(boolean enabled) {
    }

    public void setHoleColorTransparent(boolean enabled) {
    }

    public void setHoleRadius(float percent) {
    }

    public void setTransparentCircleRadius(float percent) {
    }

    public void setRotationAngle(float angle) {
    }

    public void setRotationEnabled(boolean enabled) {
    }
}
