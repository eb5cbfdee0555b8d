// Stand-in for the Yandex MapKit Point: a latitude and longitude in degrees.
package com.yandex.mapkit.geometry;

/**
 * A position on the map. The empty constructor gives 0, 0.
 */
public class Point {

    private final double latitude;
    private final double longitude;

    public Point() {
        this(0, 0);
    }

    public Point(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
