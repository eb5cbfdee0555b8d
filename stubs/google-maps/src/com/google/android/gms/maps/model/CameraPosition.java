// Stand-in for Google Play services' CameraPosition: where the camera looks. Nothing is drawn, so
// the zoom is not kept.
package com.google.android.gms.maps.model;

/**
 * The camera's target point.
 */
public final class CameraPosition {

    public final LatLng target;

    public CameraPosition(LatLng target) {
        this.target = target;
    }
}
