// Stand-in for the Yandex MapKit MapObject: the common part of everything in a map's object
// collections, kept in memory and never drawn.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds an object's collection, z-index, user data and tap listeners.
 */
public abstract class MapObject {

    MapObjectCollection parent;
    private float zIndex;
    private Object userData;
    private final List<MapObjectTapListener> tapListeners = new ArrayList<>();

    /**
     * The collection that holds this object, or null once it has been removed.
     */
    public MapObjectCollection getParent() {
        return parent;
    }

    public void setZIndex(float zIndex) {
        this.zIndex = zIndex;
    }

    public float getZIndex() {
        return zIndex;
    }

    public void setUserData(Object userData) {
        this.userData = userData;
    }

    public Object getUserData() {
        return userData;
    }

    public void addTapListener(MapObjectTapListener listener) {
        tapListeners.add(listener);
    }

    /**
     * Taps this object at the given point, as the map does on a touch: its own listeners are
     * asked first, then those of each collection above it, until one returns true.
     *
     * @return whether a listener consumed the tap
     */
    public boolean tap(Point point) {
        for (MapObject o = this; o != null; o = o.parent) {
            for (MapObjectTapListener listener : new ArrayList<>(o.tapListeners)) {
                if (listener.onMapObjectTap(this, point)) {
                    return true;
                }
            }
        }
        return false;
    }
}
