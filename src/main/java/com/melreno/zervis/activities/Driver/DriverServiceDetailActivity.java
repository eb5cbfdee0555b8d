/*
 * Shows one driver service on a Yandex map: the route line, a marker per stop, and the service's
 * direction, route, shift and description. onCreate reads the service id from the intent, finds
 * the header views, requests the service through getService and sets up the map. The response
 * arrives in getServiceResponse, which fills the header and calls createMapObjects to draw and
 * frame the route. Tapping a stop marker offers its passenger list or external directions to it.
 * The map's lifecycle is forwarded to MapKit in onStart and onStop.
 */
package com.melreno.zervis.activities.Driver;

import android.content.Intent;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.SummaryActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Driver.DriverServiceStopViewModel;
import com.melreno.zervis.service.model.Driver.DriverServiceViewModel;
import com.melreno.zervis.service.model.Location;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CompositeIcon;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.MapObjectCollection;
import com.yandex.mapkit.map.MapObjectTapListener;
import com.yandex.mapkit.map.PlacemarkMapObject;
import com.yandex.mapkit.map.PolylineMapObject;
import com.yandex.mapkit.map.RotationType;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.mapkit.user_location.UserLocationObjectListener;
import com.yandex.mapkit.user_location.UserLocationView;
import com.yandex.runtime.image.ImageProvider;

import java.util.ArrayList;
import java.util.List;

public class DriverServiceDetailActivity extends BaseActivity implements UserLocationObjectListener {

    /**
     * Service id from the "id" extra; 0 when the extra is absent.
     */
    private int id = 0;
    private MapView mapview;
    private MapObjectCollection mapObjects;
    /**
     * Starts as an empty model and is replaced by each service response. createMapObjects reads
     * its via points and stops.
     */
    DriverServiceViewModel activeRoute = new DriverServiceViewModel();

    /**
     * Initial camera target, shown until the route is loaded and framed.
     */
    private final Point TARGET_LOCATION = new Point(41.0454337, 29.0349315);

    @BindView(R.id.relativelayout_mainactivity_container)
    RelativeLayout rl_container;

    @BindView(R.id.tv_badge)
    MyTextViewBook tv_badge;

    LinearLayout llActionContainer;
    LinearLayout llActionRouteContainer;
    MultiLanguageTextview textview_notification_title;
    MultiLanguageTextview textview_notification_body;
    LinearLayout llActionVerificationContainer;
    ImageView imageview_background;
    MultiLanguageTextview textview_directionType;
    MyTextViewBook textview_route;
    MyTextViewBook textview_shift;
    MyTextViewBook textview_description;
    /**
     * Created only in getStartUserLocation; onObjectAdded uses it to place the location icons.
     */
    private UserLocationLayer userLocationLayer;
    MultiLanguageTextview tv_ab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_service_detail);

        ButterKnife.bind(this);

        tv_ab = findViewById(R.id.textview_ab);
        tv_ab.setLangText("Global", "Driver Service Detail");

        // renderUI runs before the request so the header views exist when getServiceResponse
        // writes into them.
        id = getIntent().getIntExtra("id", 0);
        renderUI();
        getService(id);

        mapview = findViewById(R.id.mapview);
        mapview.getMap().setRotateGesturesEnabled(false);
        mapview.getMap().move(
                new CameraPosition(TARGET_LOCATION, 13.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 2),
                null);

        // Separate collection for route objects, so the polyline and markers are added apart from
        // other map content.
        mapObjects = mapview.getMap().getMapObjects().addCollection();

        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        // Map height is the display height less 50 pixels, e.g. 1920 becomes 1870.
        mapview.getLayoutParams().height = height - 50;
        mapview.requestLayout();

        // When opened from a deep link, the summary screen is started at once on top of this one,
        // with the same id and the deep-link flag.
        if (getIntent().getBooleanExtra("isFromDeepLink", false)) {
            Intent intent = new Intent(DriverServiceDetailActivity.this, SummaryActivity.class);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("isFromDeepLink", true);
            startActivity(intent);
        }
    }

    /**
     * Shared by every stop marker. Only placemarks whose user data is a DriverServiceStopViewModel
     * open the dialog, and returning true marks the tap as handled.
     */
    private MapObjectTapListener circleMapObjectTapListener = (mapObject, point) -> {
        if (mapObject instanceof PlacemarkMapObject) {
            Object userObj = ((PlacemarkMapObject) mapObject).getUserData();
            if (userObj instanceof DriverServiceStopViewModel) {
                DriverServiceStopViewModel stop = (DriverServiceStopViewModel) userObj;
                showAlertDialogWithTwo(stop.name, null, "Yolcuları Göster",
                        (dialog, which) -> {
                            Intent intent = new Intent(DriverServiceDetailActivity.this, DriverPassengerActivity.class);
                            intent.putExtra("stopName", stop.name);
                            intent.putExtra("users", stop.users);
                            startActivity(intent);
                        },
                        "Google Maps'de Aç",
                        (dialog, which) -> {
                            // The second choice opens an external directions view to the stop,
                            // built from its coordinates; e.g. 41.0 and 29.0 give daddr=41.0,29.0.
                            String uri = String.format("http://maps.google.com/maps?daddr=%1$s,%2$s", stop.latitude, stop.longitude);
                            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                                    Uri.parse(uri));
                            startActivity(intent);
                        });
            }
        }
        return true; // handle event
    };

    /**
     * Draws the active route and moves the camera to it. Via points become one polyline at z-index
     * 100, under the markers at 1000 and 1001. Each stop gets a placemark whose icon and title
     * depend on its position: the first is the start, the last is the end, and those in between
     * are either the user's stop or a plain waypoint. Each marker carries its stop as user data
     * for the tap listener.
     */
    private void createMapObjects() {
        final List<Point> routePoints = new ArrayList<>();
        for (Location item : activeRoute.viaPoints) {
            routePoints.add(new Point(item.latitude, item.longitude));
        }
        PolylineMapObject polylineMapObject = mapObjects.addPolyline(new Polyline(routePoints));
        polylineMapObject.setStrokeColor(ContextCompat.getColor(this, R.color.light_blue));
        polylineMapObject.setZIndex(100f);

        Point startLocation = new Point();
        Point endLocation = new Point();

        // 1-based counter. With three stops, stop 1 is the start, stop 2 is a user stop or
        // waypoint, and stop 3 is the end. With one stop, only the start branch runs because index
        // 1 is checked first.
        int index = 0;
        for (DriverServiceStopViewModel stop : activeRoute.stops) {
            Point currentLocation = new Point(stop.latitude, stop.longitude);
            index++;

            if (index == 1) {
                PlacemarkMapObject startPoint = mapObjects.addPlacemark(
                        new Point(stop.latitude, stop.longitude));
                startPoint.setZIndex(1000f);
                stop.title = "Servis Başlangıç Durağı";
                startPoint.setUserData(stop);
                startPoint.addTapListener(circleMapObjectTapListener);
                startPoint.setIcon(ImageProvider.fromResource(this, R.drawable.map_startpoint_icon));

                startLocation = currentLocation;
            } else if (index == activeRoute.stops.size()) {
                PlacemarkMapObject endPoint = mapObjects.addPlacemark(
                        new Point(stop.latitude, stop.longitude));
                endPoint.setZIndex(1000f);
                stop.title = "Servis Bitiş Durağı";
                endPoint.setUserData(stop);
                endPoint.addTapListener(circleMapObjectTapListener);
                endPoint.setIcon(ImageProvider.fromResource(this, R.drawable.map_endpoint_icon));

                endLocation = currentLocation;
            } else {
                if (stop.isUserStop) {
                    PlacemarkMapObject userpoint = mapObjects.addPlacemark(
                            new Point(stop.latitude, stop.longitude));
                    // A z-index of 1001 keeps the user's stop above neighbouring waypoints at
                    // 1000.
                    userpoint.setZIndex(1001);
                    stop.title = "Senin Durağın";
                    userpoint.setUserData(stop);
                    userpoint.addTapListener(circleMapObjectTapListener);
                    userpoint.setIcon(ImageProvider.fromResource(this, R.drawable.map_userstop_icon));
                } else {
                    PlacemarkMapObject wayPoint = mapObjects.addPlacemark(
                            new Point(stop.latitude, stop.longitude));
                    wayPoint.setZIndex(1000);
                    stop.title = "Durak";
                    wayPoint.setUserData(stop);
                    wayPoint.addTapListener(circleMapObjectTapListener);
                    wayPoint.setIcon(ImageProvider.fromResource(this, R.drawable.map_waypoint_icon));
                }
            }
        }

        // The box spans only the first and last stops; intermediate stops and via points outside
        // it are not considered. Its corners are the south-west and north-east of the two.
        BoundingBox boundingBox = new BoundingBox(
                new Point(Math.min(startLocation.getLatitude(), endLocation.getLatitude()), Math.min(startLocation.getLongitude(), endLocation.getLongitude())),
                new Point(Math.max(startLocation.getLatitude(), endLocation.getLatitude()), Math.max(startLocation.getLongitude(), endLocation.getLongitude())));
        // Azimuth and tilt of 0 give a flat, north-up view fitting the box.
        CameraPosition cameraPosition = mapview.getMapWindow().getMap().cameraPosition(boundingBox, 0, 0);
        mapview.getMap().move(cameraPosition, new com.yandex.mapkit.Animation(com.yandex.mapkit.Animation.Type.SMOOTH, 1.5f), null);

        //Tam olarak haritaya sığdırmak için 1 küçültüyoruz. Bu biraz hacklı. Daha iyi yol araştırılabilir..
        new Handler().postDelayed(() -> {
            // Runs after 1500 ms, matching the 1.5 s camera move. It zooms out from wherever the
            // camera ended by 1.3 levels, e.g. 14.0 to 12.7, keeping the same target.
            Point target = mapview.getMapWindow().getMap().getCameraPosition().getTarget();
            CameraPosition cp = mapview.getMapWindow().getMap().getCameraPosition();
            mapview.getMap().move(
                    new CameraPosition(target, cp.getZoom() - 1.3f, 0.0f, 0.0f),
                    new Animation(Animation.Type.SMOOTH, 2),
                    null);

        }, 1500);
    }
//SERVICE
    private void getService(int routeId) {
        // The loading caption is looked up in the "Global" language section before the request is
        // sent.
        String title = LanguageController.getInstance().getValue("Global", "Loading...");
        sendRequest(RequestGenerator.getDriverService(routeId), true, title);
    }

    private void getStartUserLocation() {
        // Adds the device location layer to this map with heading off and this activity as
        // listener, so onObjectAdded can style its icons.
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapview.getMapWindow());
        userLocationLayer.setVisible(true);
        userLocationLayer.setHeadingEnabled(false);
        userLocationLayer.setObjectListener(this);
    }

    @Subscribe
    public void getServiceResponse(DriverServiceViewModel route) {
        this.activeRoute = route;
            if (this.activeRoute.directionType.contains("departure"))
                imageview_background.setImageResource(R.drawable.green_background);
            else
                imageview_background.setImageResource(R.drawable.red_background);

            textview_directionType.setText(LanguageController.getInstance().getValue("Global", this.activeRoute.directionType));
            textview_route.setText(this.activeRoute.route.name);
            // Shows at most the first five characters of the shift name.
            textview_shift.setText(this.activeRoute.service.name.substring(0, Math.min(5, this.activeRoute.service.name.length())));
            textview_description.setText(this.activeRoute.description);

            // Hides the general action area and shows the route actions once a route is loaded.
            llActionContainer.setVisibility(View.GONE);
            llActionRouteContainer.setVisibility(View.VISIBLE);

            createMapObjects();
    }

    public void renderUI() {
        rl_container = findViewById(R.id.relativelayout_mainactivity_container);
        llActionContainer = findViewById(R.id.llActionContainer);
        llActionRouteContainer = findViewById(R.id.llActionRouteContainer);
        imageview_background = findViewById(R.id.imageview_background);
        textview_directionType = findViewById(R.id.textview_directionType);
        textview_route = findViewById(R.id.textview_route);
        textview_shift = findViewById(R.id.textview_shift);
        textview_description = findViewById(R.id.textview_description);
        llActionVerificationContainer = findViewById(R.id.llActionVerificationContainer);
        textview_notification_title = findViewById(R.id.textview_notification_title);
        textview_notification_body = findViewById(R.id.textview_notification_body);
    }

    @Override
    public void onStop() {
        // Activity onStop call must be passed to both MapView and MapKit instance.
        mapview.onStop();
        // The stop order mirrors onStart: MapView first, then MapKit.
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        // Inform MapKit and the MapView that the Activity is entering the Started state.
        super.onStart();
        MapKitFactory.getInstance().onStart();
        mapview.onStart();
    }

    @Override
    public void onObjectAdded(UserLocationView userLocationView) {
        // The first anchor places the icon at the map centre; the course anchor places it at 83%
        // of the height. On a 1080 by 1800 view these are (540, 900) and (540, 1494).
        userLocationLayer.setAnchor(
                new PointF((float) (mapview.getWidth() * 0.5), (float) (mapview.getHeight() * 0.5)),
                new PointF((float) (mapview.getWidth() * 0.5), (float) (mapview.getHeight() * 0.83)));

        userLocationView.getArrow().setIcon(ImageProvider.fromResource(this, R.drawable.user_arrow));

        CompositeIcon pinIcon = userLocationView.getPin().useCompositeIcon();

        // The pin is centred on its anchor, rotates, and is drawn at half scale.
        pinIcon.setIcon(
                "pin",
                ImageProvider.fromResource(this, R.drawable.search_result),
                new IconStyle().setAnchor(new PointF(0.5f, 0.5f))
                        .setRotationType(RotationType.ROTATE)
                        .setZIndex(1f)
                        .setScale(0.5f)
        );

    }

    @Override
    public void onObjectRemoved(UserLocationView userLocationView) {

    }

    @Override
    public void onObjectUpdated(UserLocationView userLocationView, ObjectEvent objectEvent) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 10 swaps in the activity_main layout and rebinds the ButterKnife fields to
        // its views.
        if (requestCode == 10) {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * Bound to the left action-bar image, so tapping it acts as Back.
     */
    @OnClick(R.id.imageview_ab_left)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
