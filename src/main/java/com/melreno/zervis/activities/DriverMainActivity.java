/*
 * Runs the driver's home screen: a map of the driver's active route, a side drawer for moving to
 * other screens, and an unread-notification badge. onCreate wires the views and drawer, starts the
 * first route request and centres the map on a fixed point. Each route response goes through
 * getActiveRouteResponse, which fills the route card, redraws the map only when the route id
 * changes, and schedules the next request 30 seconds later. The badge count is refreshed on
 * resume, on a local broadcast, and by onNotificationCountResponse. The map, MapKit and the
 * broadcast receiver are started and stopped with the activity's onStart and onStop.
 */
package com.melreno.zervis.activities;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.melreno.zervis.R;
import com.melreno.zervis.activities.Account.AccountActivity;
import com.melreno.zervis.activities.Boarding.BoardingActivity;
import com.melreno.zervis.activities.Driver.DriverPassengerActivity;
import com.melreno.zervis.activities.Driver.DriverServiceActivity;
import com.melreno.zervis.activities.LetKnow.LetKnowActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.activities.Problem.ProblemActivity;
import com.melreno.zervis.activities.SystemNotification.SystemNotificationActivity;
import com.melreno.zervis.activities.Userservice.UserServiceActivity;
import com.melreno.zervis.activities.UserserviceApproval.UserServiceApprovalActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteStopViewModel;
import com.melreno.zervis.service.model.Driver.DriverActiveRouteViewModel;
import com.melreno.zervis.service.model.Location;
import com.melreno.zervis.service.model.notification.NotificationCountModel;
import com.melreno.zervis.service.model.userservice.UserServiceNotificationViewModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.SlidingMenuLib.SlidingMenu;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKit;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DriverMainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, UserLocationObjectListener {

    @BindView(R.id.relativelayout_mainactivity_container)
    RelativeLayout rl_container;

    @BindView(R.id.residelayout)
    DrawerLayout resideLayout;

    @BindView(R.id.textview_residelayout_name)
    MultiLanguageTextview tv_name;

    @BindView(R.id.linearlayout_residelayout_profile)
    LinearLayout ll_profile;

    @BindView(R.id.textview_residelayout_email)
    MultiLanguageTextview tv_email;

    RelativeLayout servicesBtn;
    RelativeLayout myServiceBtn;
    RelativeLayout serviceApprovalBtn;
    RelativeLayout problemBtn;
    RelativeLayout notificationBtn;
    RelativeLayout letKnowBtn;

    @BindView(R.id.imageview_mainactivity_profile)
    ImageView iv_avatar;

    LinearLayout ll_notifications;

    @BindView(R.id.imageview__mainactivity_ab_notifications)
    ImageView iv_notifications;

    @BindView(R.id.tv_badge)
    MyTextViewBook tv_badge;

    private NavigationView navigationView;
    SlidingMenu menu;
    private boolean isRightMenuOpen = false;

    private MapView mapview;
    /**
     * A child collection of the map's objects, so clear() in getActiveRouteResponse removes only
     * the route line and stop placemarks, not other map layers.
     */
    private MapObjectCollection mapObjects;
    private boolean isReferenceRouteSelection;

    private UserLocationLayer userLocationLayer;

    /**
     * Starts as an empty model so the first response has an old route to compare ids against
     * before the map is drawn.
     */
    DriverActiveRouteViewModel activeRoute = new DriverActiveRouteViewModel();
    UserServiceNotificationViewModel notification = new UserServiceNotificationViewModel();

    BroadcastReceiver mBroadcastReceiver;
    /**
     * Action of the local broadcast that makes this screen fetch the notification count again; the
     * receiver listens for it only between onStart and onStop.
     */
    public static final String RECEIVER_INTENT = "RECEIVER_INTENT";
    public static final String RECEIVER_NOTIFICATION_COUNT = "RECEIVER_NOTIFICATION_COUNT";

    LinearLayout llActionContainer;
    LinearLayout llActionRouteContainer;

    ImageView imageview_background;
    MultiLanguageTextview textview_directionType;
    MyTextViewBook textview_route;
    MyTextViewBook textview_shift;
    MyTextViewBook textview_description;


    /**
     * Fixed point the camera moves to at zoom 13 in onCreate, before any route has arrived;
     * createMapObjects later moves the camera to the route.
     */
    private final Point TARGET_LOCATION = new Point(41.0454337, 29.0349315);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_driver_main);
        ButterKnife.bind(this);

        // Each broadcast matching RECEIVER_INTENT only triggers a new notification-count request;
        // the intent's contents are not read.
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getNotificationCount();
            }
        };

        if (getIntent().getExtras() != null) {
            isReferenceRouteSelection = getIntent().getExtras().getBoolean("isReferenceRouteSelection");
        } else {
            isReferenceRouteSelection = false;
        }

        // renderUI must run before getActiveRoute, because both response paths change
        // llActionContainer and llActionRouteContainer, which renderUI looks up.
        renderUI();
        startLocationService();
        getActiveRoute();
        getNotificationCount();



        // createMapObjects, reached from the route response, draws into mapObjects, which is only
        // assigned a few lines below.
        mapview = findViewById(R.id.mapview);
        mapview.getMap().setRotateGesturesEnabled(false);
        mapview.getMap().move(
                new CameraPosition(TARGET_LOCATION, 13.0f, 0.0f, 0.0f),
                new Animation(Animation.Type.SMOOTH, 2.0f),
                null);

        mapObjects = mapview.getMap().getMapObjects().addCollection();



        // Sets the map height in pixels to the display height minus 50; for example, a 1920-pixel
        // display gives a 1870-pixel map.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        mapview.getLayoutParams().height = height - 50;
        mapview.requestLayout();

        DrawerLayout drawer = findViewById(R.id.residelayout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        // Locking the drawer closed stops swipe gestures from opening it, while openDrawer and
        // closeDrawer calls from the toolbar and menu button still work.
        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.navbar_menu);
        toggle.syncState();
        toggle.setToolbarNavigationClickListener(v -> {
            if (drawer.isDrawerOpen(GravityCompat.START)) {
                drawer.closeDrawer(GravityCompat.START);
            } else {
                drawer.openDrawer(GravityCompat.START);
            }
        });

        navigationView = findViewById(R.id.nav_view);
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);

        // A deep-link launch forwards straight to SummaryActivity, passing along the id extra (0
        // when it is missing) and the deep-link flag.
        if (getIntent().getBooleanExtra("isFromDeepLink", false)) {
            Intent intent = new Intent(DriverMainActivity.this, SummaryActivity.class);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("isFromDeepLink", true);
            startActivity(intent);
        }
    }

    /**
     * Shared by every stop placemark, because each one stores its DriverActiveRouteStopViewModel
     * as user data. A tap opens a two-button dialog. One button opens DriverPassengerActivity with
     * the stop's name and users. The other sends an ACTION_VIEW intent to a directions URL whose
     * destination is the stop's latitude and longitude. Returning true marks the tap as handled.
     */
    private MapObjectTapListener circleMapObjectTapListener = (mapObject, point) -> {
        if (mapObject instanceof PlacemarkMapObject) {
            PlacemarkMapObject placemarkObject = (PlacemarkMapObject) mapObject;
            Object mapObjectDataAsObject = placemarkObject.getUserData();
            if (mapObjectDataAsObject instanceof DriverActiveRouteStopViewModel) {
                DriverActiveRouteStopViewModel stop = (DriverActiveRouteStopViewModel) mapObjectDataAsObject;
                showAlertDialogWithTwo(stop.name, null, "Yolcuları Göster", (dialog, which) -> {
                    Intent intent = new Intent(this, DriverPassengerActivity.class);
                    intent.putExtra("stopName", stop.name);
                    intent.putExtra("users", stop.users);
                    startActivity(intent);
                }, "Google Maps'de Aç", (dialog, which) -> {
                    String uri = String.format("http://maps.google.com/maps?daddr=%1$s,%2$s", stop.latitude, stop.longitude);
                    startActivity(new Intent(android.content.Intent.ACTION_VIEW,
                            Uri.parse(uri)));
                });
            }
        }
        return true;
    };

    /**
     * Draws the route line and one placemark per stop. It only adds objects; the caller clears
     * mapObjects and limits calls to route changes.
     */
    private void createMapObjects() {
        // The line follows activeRoute.viaPoints in order, not the stops, so its shape can differ
        // from the straight path between placemarks.
        ArrayList<Point> routePoints = new ArrayList<>();
        for (Location via: activeRoute.viaPoints) {
            routePoints.add(new Point(via.latitude, via.longitude));
        }

        PolylineMapObject routeLine = mapObjects.addPolyline(new Polyline(routePoints));
        routeLine.setStrokeColor(ContextCompat.getColor(this, R.color.light_blue));
        routeLine.setZIndex(100.0f);

        Point startlocation = new Point();
        Point endlocation = new Point();
        // stopIndex counts from 1, so the first stop matches 1 and the last matches stops.size().
        // With a single stop only the first branch runs, so endlocation keeps its default Point.
        int stopIndex = 0;

        for (DriverActiveRouteStopViewModel stop: activeRoute.stops) {
            Point point = new Point(stop.latitude, stop.longitude);
            stopIndex++;

            if (stopIndex == 1) {
                PlacemarkMapObject placemark = mapObjects.addPlacemark(new Point(stop.latitude, stop.longitude));
                placemark.setZIndex(1000.0f);
                stop.title = "Servis Başlangıç Durağı";
                placemark.setUserData(stop);
                placemark.addTapListener(circleMapObjectTapListener);
                placemark.setIcon(ImageProvider.fromResource(this, R.drawable.map_startpoint_icon));
                startlocation = point;
            } else if (stopIndex == activeRoute.stops.size()) {
                PlacemarkMapObject placemark = mapObjects.addPlacemark(new Point(stop.latitude, stop.longitude));
                placemark.setZIndex(1000.0f);
                stop.title = "Servis Bitiş Durağı";
                placemark.setUserData(stop);
                placemark.addTapListener(circleMapObjectTapListener);
                placemark.setIcon(ImageProvider.fromResource(this, R.drawable.map_endpoint_icon));
                endlocation = point;
            } else {
                // Among middle stops, the driver's own stop has z-index 1001 against 1000 for the
                // rest, so it is drawn above neighbouring placemarks that overlap it.
                if (stop.isUserStop) {
                    PlacemarkMapObject placemark = mapObjects.addPlacemark(new Point(stop.latitude, stop.longitude));
                    placemark.setZIndex(1001.0f);
                    stop.title = "Senin Durağın";
                    placemark.setUserData(stop);
                    placemark.addTapListener(circleMapObjectTapListener);
                    placemark.setIcon(ImageProvider.fromResource(this, R.drawable.map_userstop_icon));
                } else {
                    PlacemarkMapObject placemark = mapObjects.addPlacemark(new Point(stop.latitude, stop.longitude));
                    placemark.setZIndex(1000.0f);
                    stop.title = "Durak";
                    placemark.setUserData(stop);
                    placemark.addTapListener(circleMapObjectTapListener);
                    placemark.setIcon(ImageProvider.fromResource(this, R.drawable.map_waypoint_icon));
                }
            }
        }

        // The camera fits only the first and last stops, as south-west and north-east corners.
        // Intermediate stops outside that box may be off screen.
        BoundingBox boundingBox = new BoundingBox(
                new Point(Math.min(startlocation.getLatitude(), endlocation.getLatitude()), Math.min(startlocation.getLongitude(), endlocation.getLongitude())),
                new Point(Math.max(startlocation.getLatitude(), endlocation.getLatitude()), Math.max(startlocation.getLongitude(), endlocation.getLongitude())));
        // Fits the box with zero azimuth and tilt, then animates the camera there over 1.5
        // seconds.
        CameraPosition position = mapview.getMapWindow().getMap().cameraPosition(boundingBox, 0.0f, 0.0f);
        mapview.getMap().move(position, new Animation(Animation.Type.SMOOTH, 1.5f), null);

        // After the camera fits the route, zoom out slightly so the end markers are not at the edge
        Handler handler = new Handler();
        // The 1500 ms delay matches the 1.5-second animation above, so the current camera read
        // here is where the fit ended. For example, a fitted zoom of 14.0 becomes 12.7 around the
        // same target.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Point point = mapview.getMapWindow().getMap().getCameraPosition().getTarget();
                CameraPosition currentPosition = mapview.getMapWindow().getMap().getCameraPosition();
                mapview.getMap().move(new CameraPosition(point, currentPosition.getZoom() - 1.3f, 0.0f, 0.0f),
                        new Animation(Animation.Type.SMOOTH, 2.0f), null);
            }
        }, 1500);
    }

    /**
     * Requests the active route and shows a loader. On success the body goes to
     * getActiveRouteResponse, which reschedules the poll. On an HTTP error or a failed call, the
     * route card is hidden, the no-route container is shown, and the next request is set for 30
     * seconds later. Removing the pending callback before posting keeps just one poll queued in
     * either case.
     */
    private void getActiveRoute() {
        sendRequest(RequestGenerator.getDriverActiveRoute(), true, LanguageController.getInstance().getValue("Global","Loading..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    DriverActiveRouteViewModel res = (DriverActiveRouteViewModel) response.body();
                    getActiveRouteResponse(res);
                    dismissLoader();
                } else {
                    dismissLoader();
                    llActionContainer.setVisibility(View.VISIBLE);
                    llActionRouteContainer.setVisibility(View.GONE);
                    timerHandlerActiveRoute.removeCallbacks(timerRunnableActiveRoute);
                    timerHandlerActiveRoute.postDelayed(timerRunnableActiveRoute, 30000);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t)
            {
                DriverMainActivity.this.onFailure(call, t);
                llActionContainer.setVisibility(View.VISIBLE);
                llActionRouteContainer.setVisibility(View.GONE);
                timerHandlerActiveRoute.removeCallbacks(timerRunnableActiveRoute);
                timerHandlerActiveRoute.postDelayed(timerRunnableActiveRoute, 30000);
            }
        });
    }

    Handler timerHandlerActiveRoute = new Handler();
    /**
     * After each run it posts itself again, which keeps the loop going if no response ever comes.
     * When a response does arrive, its handler removes that post and schedules a fresh one, so the
     * 30-second interval counts from the latest response.
     */
    Runnable timerRunnableActiveRoute = new Runnable()
    {
        @Override
        public void run()
        {
            getActiveRoute();
            timerHandlerActiveRoute.postDelayed(this, 30000);
        }
    };

    private void openNotifications() {
        Intent intent = new Intent(DriverMainActivity.this, NotificationActivity.class);
        startActivity(intent);
    }

    private void getNotification() {
        sendRequest(RequestGenerator.getUserServiceNotification(), false, LanguageController.getInstance().getValue("Global","Loading..."), new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if (response.isSuccessful()) {
                    UserServiceNotificationViewModel res = (UserServiceNotificationViewModel) response.body();
                    Runnable start = () -> {
                        Intent intent = new Intent(DriverMainActivity.this, BoardingActivity.class);
                        intent.putExtra("type", "Onboard");
                        intent.putExtra("contentId", String.valueOf(res.contentId));
                        intent.putExtra("title", res.title);
                        intent.putExtra("body", res.body);
                        startActivityForResult(intent, 0);
                    };
                    Handler handler = new Handler();
                    handler.postDelayed(start, 6000);
                }
            }

            @Override
            public void onFailure(Call call, Throwable t) {
            }
        });
    }

    private void getStartUserLocation() {
        MapKit mapKit = MapKitFactory.getInstance();
        // Creates the user-location layer on the map window. This activity, as the object
        // listener, then styles the marker in onObjectAdded.
        userLocationLayer = mapKit.createUserLocationLayer(mapview.getMapWindow());
        userLocationLayer.setVisible(true);
        userLocationLayer.setHeadingEnabled(false);

        userLocationLayer.setObjectListener(this);
    }

    /**
     * Also an Otto subscriber for DriverActiveRouteViewModel, so routes delivered on the bus take
     * the same path as the direct response. A directionType containing "departure" selects the
     * green background, and any other value selects red. The shift label keeps the first five
     * characters of the service name, so "08:00-17:00" shows "08:00" and "AB" stays "AB". Ends by
     * rescheduling the 30-second poll.
     */
    @Subscribe
    public void getActiveRouteResponse(DriverActiveRouteViewModel res) {
        DriverActiveRouteViewModel oldActiveRoute = activeRoute;
        activeRoute = res;

        if (activeRoute.directionType.contains("departure")) {
            imageview_background.setImageResource(R.drawable.green_background);
        } else {
            imageview_background.setImageResource(R.drawable.red_background);
        }
        textview_directionType.setText(LanguageController.getInstance().getValue("Global", activeRoute.directionType));
        textview_route.setText(activeRoute.route.name);
        // Shows at most the first five characters of the service name.
        textview_shift.setText(activeRoute.service.name.substring(0, Math.min(5, activeRoute.service.name.length())));
        textview_description.setText(activeRoute.description);

        llActionContainer.setVisibility(View.GONE);
        llActionRouteContainer.setVisibility(View.VISIBLE);
        // Map objects are rebuilt only when the route id changes, after the old route's are
        // cleared. This keeps the 30-second poll from stacking placemarks on the map.
        if (oldActiveRoute.id != activeRoute.id) {
            mapObjects.clear();
            createMapObjects();
        }

        timerHandlerActiveRoute.removeCallbacks(timerRunnableActiveRoute);
        timerHandlerActiveRoute.postDelayed(timerRunnableActiveRoute, 30000);
    }

    /**
     * Looks up views again, including the ones ButterKnife bound, and wires the drawer and toolbar
     * clicks in code. The service-approval and notification entries start hidden; setUserInfo, run
     * in onResume, shows them based on the user's role.
     */
    public void renderUI() {
        tv_name = findViewById(R.id.textview_residelayout_name);
        ll_profile = findViewById(R.id.linearlayout_residelayout_profile);
        tv_email = findViewById(R.id.textview_residelayout_email);
        iv_avatar = findViewById(R.id.imageview_mainactivity_profile);
        iv_notifications = findViewById(R.id.imageview__mainactivity_ab_notifications);
        tv_badge = findViewById(R.id.tv_badge);
        rl_container = findViewById(R.id.relativelayout_mainactivity_container);
        resideLayout = findViewById(R.id.residelayout);

        ImageView topMenuBtn = findViewById(R.id.imageview__mainactivity_ab_menu);
        topMenuBtn.setOnClickListener(v -> toggleLeftMenu());

        ImageView rightMenuBtn = findViewById(R.id.imageview__mainactivity_ab_notifications);
        rightMenuBtn.setOnClickListener(v -> openNotifications());

        RelativeLayout myProfileBtn = findViewById(R.id.relativelayout_residelayout_profilim);
        myProfileBtn.setOnClickListener(v -> goToMyProfile());

        myServiceBtn = findViewById(R.id.relativelayout_residelayout_service);
        myServiceBtn.setOnClickListener(v -> goToMyService());

        servicesBtn = findViewById(R.id.rl_services);
        servicesBtn.setOnClickListener(v -> goToServices());

        problemBtn = findViewById(R.id.relativelayout_residelayout_problem);
        problemBtn.setOnClickListener(v -> goToProblems());

        letKnowBtn = findViewById(R.id.rl_let_know);
        letKnowBtn.setOnClickListener(v -> goToLetKnow());

        serviceApprovalBtn  = findViewById(R.id.relativelayout_residelayout_service_approval);
        serviceApprovalBtn.setVisibility(View.GONE);
        serviceApprovalBtn.setOnClickListener(v -> goToServiceApprovals());

        notificationBtn  = findViewById(R.id.relativelayout_residelayout_notification);
        notificationBtn.setVisibility(View.GONE);
        notificationBtn.setOnClickListener(v -> goToNotification());

        llActionContainer = findViewById(R.id.llActionContainer);
        llActionRouteContainer = findViewById(R.id.llActionRouteContainer);

        imageview_background = findViewById(R.id.imageview_background);
        textview_directionType = findViewById(R.id.textview_directionType);
        textview_route = findViewById(R.id.textview_route);
        textview_shift = findViewById(R.id.textview_shift);
        textview_description = findViewById(R.id.textview_description);
    }

    /**
     * Without fine location permission, it either shows the settings dialog (when Android says a
     * rationale should be shown) or asks for the permission with request code 8. With permission
     * already granted, it checks whether notifications are enabled instead.
     */
    public void startLocationService(){
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                showAlertLocationIsClosed();
            } else {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,}, 8);
            }
        } else {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                showAlertPushNotificationIsClosed();
            }
        }
    }

    /**
     * Ignores the request code and result arrays and checks the live permission state again. A
     * denial leads to the settings dialog, and a grant goes on to the notification check.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showAlertLocationIsClosed();
        } else {
            if (!NotificationManagerCompat.from(context).areNotificationsEnabled()) {
                showAlertPushNotificationIsClosed();
            }
        }
    }

    /**
     * The OK button opens this app's system details settings page, where the user can grant the
     * permission by hand.
     */
    private void showAlertLocationIsClosed() {
        showAlertDialog("Uygulamayı kullanabilmek için lokasyon izinlerinin açık olması gerekir. Şimdi açmak ister misin?", LanguageController.getInstance().getValue("Main Page","Ok"), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
    }

    private void showAlertPushNotificationIsClosed() {
        showAlertDialog("Uygulamayı kullanabilmek için push bildirim izinlerinin açık olması gerekir. Şimdi açmak ister misin?", LanguageController.getInstance().getValue("Main Page","Ok"), (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", getPackageName(), null);
            intent.setData(uri);
            startActivity(intent);
        });
    }

    /**
     * Stops the map view before MapKit, in the reverse of onStart's order, and unregisters the
     * receiver, so broadcasts sent while the screen is stopped are missed. onResume asks for the
     * count again on return.
     */
    @Override
    public void onStop() {
        mapview.onStop();
        MapKitFactory.getInstance().onStop();

        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);

        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The route poll ends with the screen.
        timerHandlerActiveRoute.removeCallbacks(timerRunnableActiveRoute);
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();

        MapKitFactory.getInstance().onStart();

        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter(RECEIVER_INTENT));

        mapview.onStart();
    }

    @Override
    public void onObjectAdded(UserLocationView view) {
        // Places the user marker at the map centre normally and at 83% of the map height when
        // following a course. For example, a 1080×1870 map gives (540, 935) and (540, about 1552).
        userLocationLayer.setAnchor(
                new PointF((float)(mapview.getWidth() * 0.5), (float)(mapview.getHeight() * 0.5)),
                new PointF((float)(mapview.getWidth() * 0.5), (float)(mapview.getHeight() * 0.83)));

        view.getArrow().setIcon(ImageProvider.fromResource(
                this, R.drawable.user_arrow));

        // The pin is a composite icon with a single "pin" layer: centred, rotated with the
        // heading, and drawn at half scale.
        CompositeIcon pinIcon = view.getPin().useCompositeIcon();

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
    public void onObjectRemoved(UserLocationView view) {

    }

    @Override
    public void onObjectUpdated(UserLocationView view, ObjectEvent event) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 10) {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
        }
    }

    /**
     * Does nothing when no user info is stored. Roles are checked in order, so a role string
     * containing both "CustomerAdmin" and "Driver" takes the admin branch. The Driver branch hides
     * most drawer entries and shows only the services entry. The avatar loads as a circle crop,
     * with the placeholder shown while loading and on error.
     */
    private void setUserInfo() {
        if (BaseApplication.getUserInfo() != null) {
            tv_name.setText(BaseApplication.getUserInfo().name + " " + BaseApplication.getUserInfo().lastname);
            tv_email.setText(BaseApplication.getUserInfo().email);

            if (BaseApplication.getUserInfo().role.contains("CustomerAdmin")) {
                serviceApprovalBtn.setVisibility(View.VISIBLE);
                notificationBtn.setVisibility(View.VISIBLE);
                servicesBtn.setVisibility(View.GONE);
            } else if (BaseApplication.getUserInfo().role.contains("Driver")) {
                serviceApprovalBtn.setVisibility(View.GONE);
                notificationBtn.setVisibility(View.GONE);
                letKnowBtn.setVisibility(View.GONE);
                problemBtn.setVisibility(View.GONE);
                myServiceBtn.setVisibility(View.GONE);
                servicesBtn.setVisibility(View.VISIBLE);
            } else {
                serviceApprovalBtn.setVisibility(View.GONE);
                notificationBtn.setVisibility(View.GONE);
                servicesBtn.setVisibility(View.GONE);
            }

            Glide.with(this).load(BaseApplication.getUserInfo().picturePath)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);
        }
    }

    public void getNotificationCount() {
        // No callback is passed; the badge changes only in onNotificationCountResponse, the Otto
        // subscriber for NotificationCountModel, which ignores a null model.
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    @Subscribe
    public void onNotificationCountResponse(NotificationCountModel count) {
        if (count != null) {
            // Zero hides the badge, and more than nine shows "9+". For example, 12 unread shows
            // "9+" and 3 shows "3".
            if (count.unRead == 0) {
                tv_badge.setVisibility(View.GONE);
            } else if (count.unRead > 9) {
                tv_badge.setText("9+");
                tv_badge.setVisibility(View.VISIBLE);
            } else {
                tv_badge.setText(String.valueOf(count.unRead));
                tv_badge.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        setUserInfo();
        getNotificationCount();
    }

    /**
     * Each drawer entry starts its screen with request code 0, then closes the drawer one second
     * later by calling onNavigationItemSelected with a null item, which that method never reads.
     */
    @OnClick(R.id.relativelayout_residelayout_service)
    void goToMyService() {
        Intent intent = new Intent(DriverMainActivity.this, UserServiceActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    @OnClick(R.id.rl_services)
    void goToServices() {
        Intent intent = new Intent(DriverMainActivity.this, DriverServiceActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_problem)
    void goToLetKnow() {
        Intent intent = new Intent(DriverMainActivity.this, LetKnowActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_problem)
    void goToProblems() {
        Intent intent = new Intent(DriverMainActivity.this, ProblemActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_service_approval)
    void goToServiceApprovals() {
        Intent intent = new Intent(DriverMainActivity.this, UserServiceApprovalActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_notification)
    void goToNotification() {
        Intent intent = new Intent(DriverMainActivity.this, SystemNotificationActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_profilim)
    void goToMyProfile() {
        Intent intent = new Intent(DriverMainActivity.this, AccountActivity.class);
        startActivityForResult(intent, 0);

        resideLayout.postDelayed(() -> {
            onNavigationItemSelected(null);
        }, 1000);
    }

    /**
     * Does the same open-or-close toggle as the toolbar listener set in onCreate.
     */
    @OnClick(R.id.imageview__mainactivity_ab_menu)
    void toggleLeftMenu() {
        DrawerLayout drawer = findViewById(R.id.residelayout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            drawer.openDrawer(GravityCompat.START);
        }
    }

    @OnTouch(R.id.relativelayout_mainactivity_container)
    boolean closeRightMenu() {
        if (isRightMenuOpen) {
            menu.toggle();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        if (isRightMenuOpen) {
            menu.toggle();
        } else {
            // Confirming ends the whole process with System.exit(0); Cancel only dismisses the
            // dialog.
            showAlertDialog(LanguageController.getInstance().getValue("Main Page","Are you sure want to log out?"), LanguageController.getInstance().getValue("Main Page","Yes"), LanguageController.getInstance().getValue("Main Page","Cancel"), (dialog, which) -> System.exit(0), (dialog, which) -> dialog.dismiss());
        }
    }

    /**
     * Ignores the item, so null is accepted. It closes the drawer and returns true, marking the
     * selection as handled.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        DrawerLayout drawer = findViewById(R.id.residelayout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }
}
