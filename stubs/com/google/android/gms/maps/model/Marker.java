// Stand-in for Google Play services' Marker: the host has no Play services app. showInfoWindow asks
// its map's InfoWindowAdapter for the view, as the real map does, and keeps it for a test to see.
package com.google.android.gms.maps.model;

import android.view.View;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final GoogleMap mMap;
    private final MarkerOptions mOptions;
    private boolean mInfoWindowShown;
    private View mInfoWindow;

    public Marker(GoogleMap map, MarkerOptions options) {
        mMap = map;
        mOptions = options;
    }

    public LatLng getPosition() {
        return mOptions.getPosition();
    }

    public String getTitle() {
        return mOptions.getTitle();
    }

    /** The window view is the adapter's getInfoWindow, else its getInfoContents; null without an adapter. */
    public void showInfoWindow() {
        GoogleMap.InfoWindowAdapter adapter = mMap.getInfoWindowAdapter();
        mInfoWindow = null;
        if (adapter != null) {
            mInfoWindow = adapter.getInfoWindow(this);
            if (mInfoWindow == null) {
                mInfoWindow = adapter.getInfoContents(this);
            }
        }
        mInfoWindowShown = true;
    }

    public boolean isInfoWindowShown() {
        return mInfoWindowShown;
    }

    public View getInfoWindow() {
        return mInfoWindow;
    }
}
