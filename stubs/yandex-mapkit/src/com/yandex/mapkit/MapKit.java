// Stand-in for the Yandex MapKit MapKit: makes user location layers. It has no tiles, network or
// sensors to start or stop.
package com.yandex.mapkit;

import com.yandex.mapkit.map.MapWindow;
import com.yandex.mapkit.user_location.UserLocationLayer;

/**
 * The map kit of the application, got from MapKitFactory.getInstance().
 */
public class MapKit {

    MapKit() {
    }

    public UserLocationLayer createUserLocationLayer(MapWindow mapWindow) {
        return new UserLocationLayer();
    }

    /**
     * Called from the activities' onStart. The stand-in loads nothing, so there is nothing to start.
     */
    public void onStart() {
    }

    /**
     * Called from the activities' onStop. The stand-in loads nothing, so there is nothing to stop.
     */
    public void onStop() {
    }
}
