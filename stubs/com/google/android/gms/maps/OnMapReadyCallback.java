// Stand-in for Google Play services' OnMapReadyCallback: the host has no Play services app (see
// SupportMapFragment).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
