// Stand-in for the Yandex MapKit UserLocationLayer: adds the user's marker once the layer is
// visible, and draws nothing.
package com.yandex.mapkit.user_location;

import android.graphics.PointF;
import android.os.Handler;
import android.os.Looper;

/**
 * The layer that shows the user's own position. When it is visible and has an object listener,
 * the user's marker is added on the next turn of the main loop, as the map does when it first
 * places the user, and the listener is told.
 */
public class UserLocationLayer {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean visible;
    private UserLocationObjectListener objectListener;
    private UserLocationView userLocationView;

    public void setVisible(boolean visible) {
        this.visible = visible;
        addUserObject();
    }

    /**
     * The stand-in has no compass, so there is no heading to follow.
     */
    public void setHeadingEnabled(boolean headingEnabled) {
    }

    /**
     * Screen points for the marker at rest and while moving. Nothing is drawn, so the camera does
     * not follow them.
     */
    public void setAnchor(PointF anchorNormal, PointF anchorCourse) {
    }

    public void setObjectListener(UserLocationObjectListener objectListener) {
        this.objectListener = objectListener;
        addUserObject();
    }

    private void addUserObject() {
        if (!visible || objectListener == null || userLocationView != null) {
            return;
        }
        userLocationView = new UserLocationView();
        handler.post(() -> objectListener.onObjectAdded(userLocationView));
    }
}
