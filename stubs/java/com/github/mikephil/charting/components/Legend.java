// Stand-in for MPAndroidChart's Legend (v2.1 API; the library can't be had here): nothing is drawn,
// so its setters are no-ops.
package com.github.mikephil.charting.components;

public class Legend {
    public enum LegendPosition {
        RIGHT_OF_CHART
    }

    public void setPosition(LegendPosition position) {
    }

    public void setXEntrySpace(float space) {
    }

    public void setYEntrySpace(float space) {
    }
}
