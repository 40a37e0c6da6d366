// Stand-in for Google Play services' CameraPosition: the host has no Play services app; it is where
// GoogleMap's camera was last moved.
package com.google.android.gms.maps.model;

public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
