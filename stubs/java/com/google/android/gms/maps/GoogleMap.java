// Stand-in for Google Maps (not rebuilt here): see SupportMapFragment.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.MarkerOptions;

import org.json.JSONArray;
import org.json.JSONException;

public class GoogleMap {
    private final TextView surface;

    GoogleMap(TextView surface) {
        this.surface = surface;
    }

    /** Returns whether the style is a valid style (a JSON array); the plain surface has no features to style. */
    public boolean setMapStyle(MapStyleOptions style) {
        try {
            new JSONArray(style.getJson());
            return true;
        } catch (JSONException e) {
            return false;
        }
    }

    public void addMarker(MarkerOptions marker) {
        LatLng position = marker.getPosition();
        // Unlike the real map, this returns no Marker and only writes the title and position as
        // text.
        surface.setText(marker.getTitle() + "\n" + position.latitude + ", " + position.longitude);
    }

    /** The plain surface shows its marker whole, so there is no camera to move. */
    public void moveCamera(LatLng target) {
    }
}
