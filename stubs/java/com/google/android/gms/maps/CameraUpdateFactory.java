// Stand-in for Google Maps (not rebuilt here): see SupportMapFragment.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public class CameraUpdateFactory {

    /** The camera update is its target. */
    public static LatLng newLatLng(LatLng target) {
        // Returns the target itself; the real factory returns a CameraUpdate.
        return target;
    }
}
