// Stand-in for the Yandex MapKit MapView: an ordinary View whose map keeps the camera, the map
// objects and the listeners in memory and draws nothing.
package com.yandex.mapkit.mapview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.MapWindow;

/**
 * A view that holds one map. It can be inflated from a layout.
 */
public class MapView extends View {

    private final MapWindow mapWindow = new MapWindow(this);

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Map getMap() {
        return mapWindow.getMap();
    }

    public MapWindow getMapWindow() {
        return mapWindow;
    }

    /**
     * Called from the activity's onStart. Nothing is rendered, so there is nothing to resume.
     */
    public void onStart() {
    }

    /**
     * Called from the activity's onStop. Nothing is rendered, so there is nothing to pause.
     */
    public void onStop() {
    }
}
