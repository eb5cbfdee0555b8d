// Stand-in for Google Play services' Marker. The map fragments keep fields of this type and call
// none of its members.
package com.google.android.gms.maps.model;

/**
 * A marker on the map.
 */
public final class Marker {
}
