// Stand-in for Google Maps' MapsInitializer (Google Play services can't run here): there is nothing
// to load, so initialize does nothing.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    private MapsInitializer() {
    }

    public static void initialize(Context context) {
    }
}
