// Stand-in for Google Maps (play-services-maps for the support library), which no registry here serves.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {
    public static void initialize(Context context) {
    }
}
