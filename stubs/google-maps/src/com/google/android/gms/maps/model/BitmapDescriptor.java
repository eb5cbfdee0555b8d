// Stand-in for Google Play services' BitmapDescriptor. The map fragments take parameters of this
// type and call none of its members.
package com.google.android.gms.maps.model;

/**
 * The image of a marker.
 */
public final class BitmapDescriptor {
}
