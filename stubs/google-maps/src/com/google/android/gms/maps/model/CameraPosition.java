// Stand-in for Google Play services' CameraPosition: where the camera looks and from how far.
package com.google.android.gms.maps.model;

/**
 * The camera's target point and zoom level.
 */
public final class CameraPosition {

    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
