// Stand-in for MPAndroidChart's PercentFormatter (v2.1 API; the library can't be had here): only
// made and handed to PieData, as no value text is drawn.
package com.github.mikephil.charting.utils;

public class PercentFormatter {
}
