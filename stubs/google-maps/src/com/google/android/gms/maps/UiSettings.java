// Stand-in for Google Play services' UiSettings: the map's controls and gestures. Nothing is drawn
// or dragged, so the settings are not kept.
package com.google.android.gms.maps;

/**
 * The map's controls and gestures.
 */
public final class UiSettings {

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }

    public void setZoomGesturesEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }

    public void setTiltGesturesEnabled(boolean enabled) {
    }
}
