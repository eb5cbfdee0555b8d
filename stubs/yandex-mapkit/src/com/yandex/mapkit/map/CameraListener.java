// Stand-in for the Yandex MapKit CameraListener.
package com.yandex.mapkit.map;

/**
 * Told about every camera change of a map. finished is true once the camera has stopped.
 */
public interface CameraListener {

    void onCameraPositionChanged(Map map, CameraPosition cameraPosition,
                                 CameraUpdateReason cameraUpdateReason, boolean finished);
}
