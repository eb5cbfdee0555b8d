// Stand-in for the Yandex MapKit BoundingBox: the two corners of an area on the map.
package com.yandex.mapkit.geometry;

/**
 * An area between two corner points. The corners are kept as given; the camera fit reads only
 * their spread, so their order does not matter.
 */
public class BoundingBox {

    private final Point southWest;
    private final Point northEast;

    public BoundingBox(Point southWest, Point northEast) {
        this.southWest = southWest;
        this.northEast = northEast;
    }

    public Point getSouthWest() {
        return southWest;
    }

    public Point getNorthEast() {
        return northEast;
    }
}
