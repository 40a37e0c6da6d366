// Stand-in for Google Play services' BitmapDescriptor: the host has no Play services app, and no
// marker image is drawn.
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {

    BitmapDescriptor() {
    }
}
