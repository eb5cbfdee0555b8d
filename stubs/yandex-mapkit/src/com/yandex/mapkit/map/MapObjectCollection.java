// Stand-in for the Yandex MapKit MapObjectCollection: the map objects a screen adds, held in
// memory (strong references) in the order they were added.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * A group of map objects, itself a map object. Iterating gives its direct children; nested
 * collections are iterated in turn.
 */
public class MapObjectCollection extends MapObject implements Iterable<MapObject> {

    private final List<MapObject> children = new ArrayList<>();

    MapObjectCollection() {
    }

    public MapObjectCollection addCollection() {
        return add(new MapObjectCollection());
    }

    public PlacemarkMapObject addPlacemark(Point point) {
        return add(new PlacemarkMapObject(point));
    }

    public PolylineMapObject addPolyline(Polyline polyline) {
        return add(new PolylineMapObject(polyline));
    }

    /**
     * Takes the object off the map. It no longer has a parent.
     */
    public void remove(MapObject mapObject) {
        if (children.remove(mapObject)) {
            mapObject.parent = null;
        }
    }

    /**
     * Takes all of its objects off the map.
     */
    public void clear() {
        for (MapObject mapObject : children) {
            mapObject.parent = null;
        }
        children.clear();
    }

    @Override
    public Iterator<MapObject> iterator() {
        return Collections.unmodifiableList(children).iterator();
    }

    private <T extends MapObject> T add(T mapObject) {
        mapObject.parent = this;
        children.add(mapObject);
        return mapObject;
    }
}
