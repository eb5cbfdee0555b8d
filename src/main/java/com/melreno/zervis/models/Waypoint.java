package com.melreno.zervis.models;

/**
 * A point on a route; waypoints sort by their sortOrder.
 */
public class Waypoint implements Comparable<Waypoint> {

    public int sortOrder;

    @Override
    public int compareTo(Waypoint other) {
        return Integer.compare(sortOrder, other.sortOrder);
    }
}
