// Stand-in for the Yandex MapKit UserLocationObjectListener.
package com.yandex.mapkit.user_location;

import com.yandex.mapkit.layers.ObjectEvent;

/**
 * Told when the user's location object is added to, removed from or changed on its layer.
 */
public interface UserLocationObjectListener {

    void onObjectAdded(UserLocationView userLocationView);

    void onObjectRemoved(UserLocationView userLocationView);

    void onObjectUpdated(UserLocationView userLocationView, ObjectEvent objectEvent);
}
