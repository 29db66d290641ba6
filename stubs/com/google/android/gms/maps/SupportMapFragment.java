// Stand-in for Google Maps (play-services-maps for the support library), which no registry here serves.
// The real fragment hosts a map view; the app's subclass inflates its own MapView instead.
package com.google.android.gms.maps;

import android.support.v4.app.Fragment;

public class SupportMapFragment extends Fragment {
}
