// Stand-in for the Yandex MapKit Map: keeps the camera position, the map objects and the camera
// listeners in memory and draws nothing.
package com.yandex.mapkit.map;

import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;

import com.yandex.mapkit.Animation;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;

import java.util.ArrayList;
import java.util.List;

/**
 * The map of one map view. A move without animation sets the camera at once; an animated move
 * sets it when the animation's time is over, unless another move comes first. Each camera change
 * is passed to the camera listeners as a finished move by the application.
 */
public class Map {

    /** Deepest zoom level a camera fit gives. */
    private static final float MAX_ZOOM = 21f;
    /** Width of the whole world at zoom 0, in dp. */
    private static final int TILE_SIZE = 256;

    /** Told when an animated move ends. The app gives none, so the stand-in calls none. */
    public interface CameraCallback {
        void onMoveFinished(boolean completed);
    }

    private final View view;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final MapObjectCollection mapObjects = new MapObjectCollection();
    private final List<CameraListener> cameraListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new Point(), 0, 0, 0);
    private Runnable pendingMove;

    Map(View view) {
        this.view = view;
    }

    public MapObjectCollection getMapObjects() {
        return mapObjects;
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void addCameraListener(CameraListener listener) {
        cameraListeners.add(listener);
    }

    /** Nothing is drawn or dragged, so the setting is not kept. */
    public void setRotateGesturesEnabled(boolean enabled) {
    }

    public void move(CameraPosition position) {
        cancelPendingMove();
        setCameraPosition(position);
    }

    public void move(CameraPosition position, Animation animation, CameraCallback callback) {
        cancelPendingMove();
        pendingMove = () -> {
            pendingMove = null;
            setCameraPosition(position);
        };
        handler.postDelayed(pendingMove, (long) (animation.getDuration() * 1000));
    }

    /**
     * The camera position that shows the whole box in the map view: its centre as target and the
     * deepest zoom (Web Mercator) at which both corners are still in view.
     */
    public CameraPosition cameraPosition(BoundingBox box, float azimuth, float tilt) {
        double x1 = mercatorX(box.getSouthWest().getLongitude());
        double x2 = mercatorX(box.getNorthEast().getLongitude());
        double y1 = mercatorY(box.getSouthWest().getLatitude());
        double y2 = mercatorY(box.getNorthEast().getLatitude());

        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        double width = view.getWidth() > 0 ? view.getWidth() : metrics.widthPixels;
        double height = view.getHeight() > 0 ? view.getHeight() : metrics.heightPixels;
        double scale = Math.min(width / Math.max(Math.abs(x2 - x1), 1e-12),
                height / Math.max(Math.abs(y2 - y1), 1e-12)) / (TILE_SIZE * metrics.density);
        float zoom = (float) Math.max(0, Math.min(MAX_ZOOM, Math.log(scale) / Math.log(2)));

        double y = (y1 + y2) / 2;
        Point target = new Point(Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * y)))),
                (x1 + x2) / 2 * 360 - 180);
        return new CameraPosition(target, zoom, azimuth, tilt);
    }

    /** Longitude as a share of the world's width, 0 at -180 and 1 at 180. */
    private static double mercatorX(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Latitude as a share of the world's height, 0 at the top and 1 at the bottom. */
    private static double mercatorY(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    private void cancelPendingMove() {
        if (pendingMove != null) {
            handler.removeCallbacks(pendingMove);
            pendingMove = null;
        }
    }

    private void setCameraPosition(CameraPosition position) {
        cameraPosition = position;
        for (CameraListener listener : new ArrayList<>(cameraListeners)) {
            listener.onCameraPositionChanged(this, position, CameraUpdateReason.APPLICATION, true);
        }
    }
}
