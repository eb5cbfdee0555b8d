// Stand-in for the Yandex MapKit MapWindow: ties a map to the view that shows it.
package com.yandex.mapkit.map;

import android.view.View;

/**
 * The window of a map view. Its map reads the view's size to fit the camera.
 */
public class MapWindow {

    private final Map map;

    public MapWindow(View view) {
        map = new Map(view);
    }

    public Map getMap() {
        return map;
    }
}
