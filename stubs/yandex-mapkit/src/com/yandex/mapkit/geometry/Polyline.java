// Stand-in for the Yandex MapKit Polyline: the points of a line, in order.
package com.yandex.mapkit.geometry;

import java.util.ArrayList;
import java.util.List;

/**
 * A line through the given points. It keeps its own copy of the list.
 */
public class Polyline {

    private final List<Point> points;

    public Polyline(List<Point> points) {
        this.points = new ArrayList<>(points);
    }

    public List<Point> getPoints() {
        return points;
    }
}
