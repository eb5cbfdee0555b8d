// Stand-in for the Yandex MapKit CameraPosition: where the camera looks and from how far.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/**
 * The camera's target point and zoom level; azimuth and tilt (in degrees) are not kept.
 */
public class CameraPosition {

    private final Point target;
    private final float zoom;

    public CameraPosition(Point target, float zoom, float azimuth, float tilt) {
        this.target = target;
        this.zoom = zoom;
    }

    public Point getTarget() {
        return target;
    }

    public float getZoom() {
        return zoom;
    }
}
