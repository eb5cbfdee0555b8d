package com.melreno.zervis.activities;

import android.os.Bundle;
import android.os.Handler;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.trip.VehicleLocationResponseModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.squareup.otto.Subscribe;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.runtime.image.ImageProvider;

/**
 * Follows the vehicle of the trip whose id comes in the "requestid" extra: its position is asked
 * every 10 s while the screen is shown, and the car marker and the camera move to it.
 */
public class TrackingActivity extends BaseActivity {

    private static final int REFRESH_INTERVAL = 10000;

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.mapview) MapView mapview;

    private int requestId;
    private PlacemarkMapObject vehiclePlacemark;

    private final Handler handler = new Handler();
    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            sendRequest(RequestGenerator.getVehicleLocation(requestId), false, "");
            handler.postDelayed(this, REFRESH_INTERVAL);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        sendScreenView("Tracking");
        tv_ab.setLangText("Global", "Vehicle Tracking");

        requestId = getIntent().getIntExtra("requestid", 0);

        // Istanbul, as on the home screen, until the vehicle's position arrives.
        mapview.getMap().move(new CameraPosition(new Point(41.0454337, 29.0349315), 13, 0, 0));
    }

    @Override
    protected void onStart() {
        super.onStart();
        MapKitFactory.getInstance().onStart();
        mapview.onStart();
    }

    /**
     * Polling starts once the screen is registered on the bus, and a second resume does not start
     * a second loop.
     */
    @Override
    public void onResume() {
        super.onResume();
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    @Override
    public void onStop() {
        handler.removeCallbacks(refreshRunnable);
        mapview.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    /**
     * The marker is placed anew at each position; the first one also zooms in on it.
     */
    @Subscribe
    public void onVehicleLocationResponse(VehicleLocationResponseModel model) {
        Point point = new Point(model.latitude, model.longitude);
        float zoom = vehiclePlacemark == null ? 16 : mapview.getMap().getCameraPosition().getZoom();
        if (vehiclePlacemark != null) {
            vehiclePlacemark.getParent().remove(vehiclePlacemark);
        }
        vehiclePlacemark = mapview.getMap().getMapObjects().addPlacemark(point);
        vehiclePlacemark.setIcon(ImageProvider.fromResource(this, R.drawable.car_tracking_car_marker));
        mapview.getMap().move(new CameraPosition(point, zoom, 0, 0));
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
