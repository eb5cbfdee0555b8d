package com.melreno.zervis.activities.RouteStop;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.runtime.image.ImageProvider;

/**
 * Shows the way to the stop at the "latitude" and "longitude" extras: the stop's marker and the
 * user's own position, both in view when the user's position is known.
 */
public class RouteStopActivity extends BaseActivity {

    @BindView(R.id.textview_ab) MultiLanguageTextview tv_ab;
    @BindView(R.id.mapview) MapView mapview;

    /**
     * Kept in a field so that the layer lives as long as the screen.
     */
    private UserLocationLayer userLocationLayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        ButterKnife.bind(this);
        sendScreenView("Route To Stop");
        tv_ab.setLangText("Main Page", "Durağıma Nasıl Giderim?");

        Point stop = new Point(getIntent().getDoubleExtra("latitude", 0), getIntent().getDoubleExtra("longitude", 0));
        PlacemarkMapObject stopPlacemark = mapview.getMap().getMapObjects().addPlacemark(stop);
        stopPlacemark.setIcon(ImageProvider.fromResource(this, R.drawable.map_userstop_icon));

        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapview.getMapWindow());
        userLocationLayer.setVisible(true);
        userLocationLayer.setHeadingEnabled(false);

        // The last known position is stored at once. 0 on either axis means the application has
        // no fix yet, so only the stop is shown.
        ((AIApplication) getApplication()).setLocation();
        if (AIApplication.latitude != 0.0 && AIApplication.longitude != 0.0) {
            BoundingBox box = new BoundingBox(
                    new Point(Math.min(stop.getLatitude(), AIApplication.latitude), Math.min(stop.getLongitude(), AIApplication.longitude)),
                    new Point(Math.max(stop.getLatitude(), AIApplication.latitude), Math.max(stop.getLongitude(), AIApplication.longitude)));
            mapview.getMap().move(mapview.getMap().cameraPosition(box, 0f, 0f));
        } else {
            mapview.getMap().move(new CameraPosition(stop, 16, 0, 0));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        MapKitFactory.getInstance().onStart();
        mapview.onStart();
    }

    @Override
    public void onStop() {
        mapview.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
