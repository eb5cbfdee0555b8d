// Stand-in for Google Play services' GoogleMap: keeps the camera position and the listener in
// memory and draws nothing.
package com.google.android.gms.maps;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

/**
 * The map of a SupportMapFragment. A camera move, by the code or by a drag that ends in one,
 * sets the camera at once; the camera-idle listener then hears on the main thread that the
 * camera has stopped, once for moves that come together.
 */
public final class GoogleMap {

    /** Told when the camera has stopped moving. */
    public interface OnCameraIdleListener {
        void onCameraIdle();
    }

    private final UiSettings uiSettings = new UiSettings();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable idle = this::cameraStopped;
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0));
    private OnCameraIdleListener onCameraIdleListener;

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    /** Nothing is drawn, so the setting is not kept. */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnCameraIdleListener(OnCameraIdleListener listener) {
        onCameraIdleListener = listener;
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.position;
        handler.removeCallbacks(idle);
        handler.post(idle);
    }

    /** Nothing is drawn, so the animation ends where it is going at once. */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    private void cameraStopped() {
        if (onCameraIdleListener != null) {
            onCameraIdleListener.onCameraIdle();
        }
    }
}
