// Stand-in for MPAndroidChart's Highlight (v2.1 API; the library can't be had here): only named in
// the listener's signature, as nothing is drawn to highlight.
package com.github.mikephil.charting.utils;

public class Highlight {
}
