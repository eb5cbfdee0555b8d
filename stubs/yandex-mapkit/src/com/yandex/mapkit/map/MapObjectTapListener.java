// Stand-in for the Yandex MapKit MapObjectTapListener.
package com.yandex.mapkit.map;

import com.yandex.mapkit.geometry.Point;

/**
 * Told about a tap on a map object. Returning true consumes the tap, so no other listener and no
 * parent collection gets it.
 */
public interface MapObjectTapListener {

    boolean onMapObjectTap(MapObject mapObject, Point point);
}
