// Stand-in for the Yandex MapKit CameraUpdateReason: why the camera moved.
package com.yandex.mapkit.map;

/**
 * The stand-in takes no gestures, so every camera change comes from the application.
 */
public enum CameraUpdateReason {
    APPLICATION
}
