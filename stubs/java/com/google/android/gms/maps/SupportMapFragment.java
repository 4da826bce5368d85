// Stand-in for Google Maps, whose served versions need AndroidX and whose renderer is not rebuilt
// here: the map is a plain surface that shows the marker's title and position as text.
package com.google.android.gms.maps;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class SupportMapFragment extends Fragment {
    private GoogleMap map;
    private OnMapReadyCallback waiting;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView surface = new TextView(inflater.getContext());
        surface.setBackgroundColor(Color.rgb(0xa0, 0xc4, 0xe8));
        surface.setGravity(Gravity.CENTER);
        map = new GoogleMap(surface);
        if (waiting != null) {
            getMapAsync(waiting);
            waiting = null;
        }
        return surface;
    }

    /** Hands the map to the callback on the main thread, once this fragment's view exists. */
    public void getMapAsync(final OnMapReadyCallback callback) {
        if (map == null) {
            // Keeps only the latest early callback; the real fragment calls each one.
            waiting = callback;
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onMapReady(map);
            }
        });
    }
}
