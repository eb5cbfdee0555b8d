// Stand-in for Google Play services' OnMapReadyCallback.
package com.google.android.gms.maps;

/**
 * Gets the map of a SupportMapFragment once it can be used.
 */
public interface OnMapReadyCallback {
    void onMapReady(GoogleMap googleMap);
}
