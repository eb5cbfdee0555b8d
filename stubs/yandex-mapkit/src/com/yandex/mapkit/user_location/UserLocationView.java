// Stand-in for the Yandex MapKit UserLocationView: the arrow and pin placemarks that mark the
// user, kept in memory and never drawn.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.PlacemarkMapObject;

/**
 * The user's marker: an arrow shown while moving and a pin shown at rest. The stand-in has no
 * position fix, so both stand at 0, 0.
 */
public class UserLocationView {

    private final PlacemarkMapObject arrow = new PlacemarkMapObject(new Point());
    private final PlacemarkMapObject pin = new PlacemarkMapObject(new Point());

    UserLocationView() {
    }

    public PlacemarkMapObject getArrow() {
        return arrow;
    }

    public PlacemarkMapObject getPin() {
        return pin;
    }
}
