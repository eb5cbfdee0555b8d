// Stand-in for the Yandex MapKit PolylineMapObject: a line on the map, kept in memory and never
// drawn.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Polyline;

/**
 * A line through the points of its polyline, with a stroke color.
 */
public class PolylineMapObject extends MapObject {

    private final Polyline geometry;
    private int strokeColor;

    PolylineMapObject(Polyline geometry) {
        this.geometry = geometry;
    }

    public Polyline getGeometry() {
        return geometry;
    }

    public void setStrokeColor(int color) {
        strokeColor = color;
    }

    public int getStrokeColor() {
        return strokeColor;
    }
}
