/*
 * Shows the signed-in user's active shuttle route on a Yandex map, with a panel that describes the
 * route and a side drawer of menu screens. onCreate binds the views, checks permissions, sets up
 * the map and requests the active route and the unread notification count. A route response fills
 * the panel and draws the stops once per route id. It then starts one of two polling loops:
 * vehicle location every 10 s while the service has started, or the route again every 30 s
 * otherwise. Vehicle responses move a single vehicle placemark and show or hide a verification
 * card. A failed vehicle response stops that loop and asks for the route again. Unread counts and
 * user info arrive through Otto @Subscribe handlers, and local broadcasts of RECEIVER_INTENT also
 * refresh the count while the screen is started.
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
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Process;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTouch;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.Account.AccountActivity;
import com.melreno.zervis.activities.Boarding.BoardingActivity;
import com.melreno.zervis.activities.LetKnow.LetKnowActivity;
import com.melreno.zervis.activities.Notification.NotificationActivity;
import com.melreno.zervis.activities.Problem.ProblemActivity;
import com.melreno.zervis.activities.Route.RouteSelectionTypeActivity;
import com.melreno.zervis.activities.RouteStop.RouteStopActivity;
import com.melreno.zervis.activities.StreetView.StreetViewActivity;
import com.melreno.zervis.activities.SystemNotification.SystemNotificationActivity;
import com.melreno.zervis.activities.Userservice.UserServiceActivity;
import com.melreno.zervis.activities.Userservice.UserServicePhoneCallActivity;
import com.melreno.zervis.activities.UserserviceApproval.UserServiceApprovalActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.BaseApplication;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Location;
import com.melreno.zervis.service.model.UserInfoModel;
import com.melreno.zervis.service.model.notification.NotificationCountModel;
import com.melreno.zervis.service.model.userservice.UserServiceActiveRouteStopViewModel;
import com.melreno.zervis.service.model.userservice.UserServiceActiveRouteViewModel;
import com.melreno.zervis.service.model.userservice.UserServiceNotificationViewModel;
import com.melreno.zervis.service.model.userservice.UserServiceVehicleLocationViewModel;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.SlidingMenuLib.SlidingMenu;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.bumptech.glide.Glide;
import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.BoundingBox;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.geometry.Polyline;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.CameraPosition;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements the drawer item listener and the user location layer's object listener. Of the
 * location callbacks, only onObjectAdded does any work.
 */
public class MainActivity extends BaseActivity
        implements NavigationView.OnNavigationItemSelectedListener, UserLocationObjectListener {
    /**
     * Action of the local broadcast that triggers getNotificationCount. The receiver is registered
     * in onStart and unregistered in onStop, so broadcasts sent while the screen is stopped are
     * not received.
     */
    public static final String RECEIVER_INTENT = "RECEIVER_INTENT";
    public static final String RECEIVER_NOTIFICATION_COUNT = "RECEIVER_NOTIFICATION_COUNT";

    /**
     * Assigned in onCreate. Read by createMapObjects, getStartUserLocation and the lifecycle
     * methods, and by the anchor math in onObjectAdded.
     */
    private MapView mapview;
    /**
     * Created only in getStartUserLocation, which runs when the active route request comes back
     * unsuccessful. onObjectAdded reads it to set the anchors.
     */
    private UserLocationLayer userLocationLayer;

    private boolean isRightMenuOpen = false;
    private NavigationView navigationView;
    /**
     * True until the first verification response arrives. That first response shows the
     * verification card after a 6 s delay, and later responses show it at once.
     */
    private boolean isFirstVerify = true;

    private boolean isReferenceRouteSelection;

    /**
     * Starts as an empty model, not null, so the first getActiveRouteResponse has a previous route
     * whose id it can compare with the new one.
     */
    UserServiceActiveRouteViewModel activeRoute = new UserServiceActiveRouteViewModel();

    SlidingMenu menu;

    /**
     * These ButterKnife-bound fields are assigned again by renderUI through findViewById with the
     * same ids, so both paths point at the same views.
     */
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

    @BindView(R.id.imageview_mainactivity_profile)
    ImageView iv_avatar;

    @BindView(R.id.imageview__mainactivity_ab_notifications)
    ImageView iv_notifications;

    @BindView(R.id.tv_badge)
    MyTextViewBook tv_badge;

    @BindView(R.id.tv_verification)
    MultiLanguageTextview tv_verification;

    /**
     * Drawer entries looked up in renderUI. setUserInfo shows or hides them according to the
     * user's role.
     */
    RelativeLayout myServiceBtn;

    RelativeLayout problemBtn;

    RelativeLayout letKnowBtn;

    RelativeLayout serviceApprovalBtn;

    RelativeLayout notificationBtn;

    /**
     * Bottom panel views. llActionContainer is the no-route state, and llActionRouteContainer
     * shows the active route; the route panel's height switches between 200 dp and 235 dp with the
     * verification card.
     */
    LinearLayout llActionContainer;
    LinearLayout llActionRouteContainer;
    ImageView imageview_background;
    MultiLanguageTextview textview_directionType;
    MyTextViewBook textview_approveStatus;
    MyTextViewBook textview_route;
    MyTextViewBook textview_shift;
    MyTextViewBook textview_description;

    /**
     * Verification card inside the route panel, filled from the vehicle location response's
     * notification.
     */
    LinearLayout llActionVerificationContainer;
    MultiLanguageTextview textview_notification_title;
    MultiLanguageTextview textview_notification_body;
    MultiLanguageTextview textview_btn_verify;

    /**
     * Created in onCreate before onStart registers it, so registration never sees a null receiver.
     */
    BroadcastReceiver mBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Must follow setContentView, because binding looks up views in the layout that was just
        // inflated.
        ButterKnife.bind(this);

        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                getNotificationCount();
            }
        };

        // When there are no extras the flag is false. With extras but no such key, getBoolean also
        // returns false.
        if (getIntent().getExtras() != null) {
            isReferenceRouteSelection = getIntent().getExtras().getBoolean("isReferenceRouteSelection");
        } else {
            isReferenceRouteSelection = false;
        }

        // Runs before the route request so that the panel fields used by the response handlers are
        // already set.
        renderUI();

        // May show a settings dialog or a system permission prompt. The rest of onCreate does not
        // wait for the result.
        startLocationService();

        getActiveRoute();

        getNotificationCount();

        mapview = findViewById(R.id.mapview);

        // With rotation gestures off the map stays north-up, which matches the azimuth 0 used in
        // every camera move in this file.
        mapview.getMap().setRotateGesturesEnabled(false);

        // Initial view: TARGET_LOCATION at zoom 13 with no azimuth or tilt, animated over 2 s.
        // createMapObjects later moves the camera to the route.
        mapview.getMap().move(new CameraPosition(TARGET_LOCATION, 13, 0, 0),
                new Animation(Animation.Type.SMOOTH, 2), null);

        // All route and vehicle placemarks go into this child collection, so mapObjects.clear()
        // removes them without touching the user location layer.
        mapObjects = mapview.getMap().getMapObjects().addCollection();

        // Map height is the screen height in raw pixels minus 50 pixels. For example, a screen
        // 2340 px tall gives a map 2290 px tall. The 50 is pixels, not dp.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int height = metrics.heightPixels;
        mapview.getLayoutParams().height = (height - 50);
        mapview.requestLayout();

        // The drawer is locked closed, so swipe gestures cannot open it. openDrawer and
        // closeDrawer called from code still work while it is locked.
        final DrawerLayout drawer = findViewById(R.id.residelayout);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, R.string.navigation_drawer_open, R.string.navigation_drawer_close);

        drawer.addDrawerListener(toggle);

        drawer.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // The hamburger indicator is replaced by a custom icon. The click listener below opens the
        // drawer if it is closed and closes it otherwise.
        toggle.setDrawerIndicatorEnabled(false);
        toggle.setHomeAsUpIndicator(R.drawable.navbar_menu);

        toggle.syncState();
        toggle.setToolbarNavigationClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer.isDrawerOpen(Gravity.START)) {
                    drawer.closeDrawer(Gravity.START);
                }
                else{
                    drawer.openDrawer(Gravity.START);
                }
            }
        });

        navigationView = findViewById(R.id.nav_view);
        // Raises the navigation view above its siblings in drawing order, so its items are not
        // covered by the map.
        navigationView.bringToFront();
        navigationView.setNavigationItemSelectedListener(this);

        // Opened from a deep link: SummaryActivity is launched on top with the passed id, which
        // defaults to 0 when the extra is missing.
        boolean isFromDeepLink = getIntent().getBooleanExtra("isFromDeepLink", false);
        if(isFromDeepLink) {
            Intent intent = new Intent(this, SummaryActivity.class);
            intent.putExtra("id", getIntent().getIntExtra("id", 0));
            intent.putExtra("isFromDeepLink", true);
            startActivity(intent);
        }
    }

    private MapObjectCollection mapObjects;
    private PlacemarkMapObject vehicleLocationPlacemark;

    /**
     * Draws the current activeRoute. The polyline comes from viaPoints, then there is one
     * placemark per stop: the first stop gets the start icon, the last the end icon, and middle
     * stops the user-stop or waypoint icon. Each placemark carries its stop model as userData, and
     * the title written into that model is what the tap dialog shows. The camera then fits the
     * first and last stops and, after 1.5 s, zooms out. activeRoute.viaPoints and
     * activeRoute.stops must be non-null.
     */
    private void createMapObjects() {
        List<Point> points = new ArrayList<>();

        for(Location l : activeRoute.viaPoints) {
            points.add(new Point(l.latitude, l.longitude));
        }

        // Z-index 100 keeps the line under the stop markers (1000 or 1001) and the vehicle marker
        // (2000).
        PolylineMapObject polylineMapObject = mapObjects.addPolyline(new Polyline(points));
        polylineMapObject.setStrokeColor(ContextCompat.getColor(this, R.color.light_blue));
        polylineMapObject.setZIndex(100.0f);

        Point startPoint = new Point();
        Point endPoint = new Point();

        int stopNumber = 0;

        for (UserServiceActiveRouteStopViewModel s : activeRoute.stops) {
            Point p;

            p = new Point(s.latitude, s.longitude);

            stopNumber++;

            // stopNumber counts stops from 1. With a single stop, that stop takes this start branch
            // only, so no end marker is drawn and endPoint keeps its initial value.
            if (stopNumber == 1) {
                PlacemarkMapObject stopMark = mapObjects.addPlacemark(new Point(s.latitude, s.longitude));
                stopMark.setZIndex(1000.0f);

                // The title is written into the stop model itself, so the tap listener can read it
                // back from the placemark's userData.
                s.title = "Servis Başlangıç Durağı";
                stopMark.setUserData(s);
                stopMark.addTapListener(circleMapObjectTapListener);

                stopMark.setIcon(ImageProvider.fromResource(this,
                        R.drawable.map_startpoint_icon));

                startPoint = p;
            } else {
                // Applies only to the last stop of two or more. Any stop between the first and
                // last falls through to the middle branches.
                if (stopNumber == activeRoute.stops.size()) {
                    PlacemarkMapObject stopMark = mapObjects.addPlacemark(new Point(s.latitude, s.longitude));
                    stopMark.setZIndex(1000.0f);

                    s.title = "Servis Bitiş Durağı";
                    stopMark.setUserData(s);
                    stopMark.addTapListener(circleMapObjectTapListener);

                    stopMark.setIcon(ImageProvider.fromResource(this,
                            R.drawable.map_endpoint_icon));

                    endPoint = p;
                } else {
                    // A user stop gets z-index 1001, so it draws above ordinary stops at 1000
                    // where markers overlap.
                    if (s.isUserStop) {
                        PlacemarkMapObject stopMark = mapObjects.addPlacemark(new Point(s.latitude, s.longitude));
                        stopMark.setZIndex(1001.0f);

                        s.title = "Senin Durağın";
                        stopMark.setUserData(s);
                        stopMark.addTapListener(circleMapObjectTapListener);

                        stopMark.setIcon(ImageProvider.fromResource(this,
                                R.drawable.map_userstop_icon));
                    } else {
                        PlacemarkMapObject stopMark = mapObjects.addPlacemark(new Point(s.latitude, s.longitude));
                        stopMark.setZIndex(1000.0f);

                        s.title = "Durak";
                        stopMark.setUserData(s);
                        stopMark.addTapListener(circleMapObjectTapListener);

                        stopMark.setIcon(ImageProvider.fromResource(this,
                                R.drawable.map_waypoint_icon));
                    }
                }
            }
        }

        // The box spans only the start and end points. Taking the min and max per axis makes the
        // corners valid whatever the direction of travel: start (41.10, 29.00) and end (41.00,
        // 29.05) give a south-west corner of (41.00, 29.00) and a north-east corner of (41.10,
        // 29.05). Middle stops play no part in the fit.
        BoundingBox routeBox = new BoundingBox(
                new Point(Math.min(startPoint.getLatitude(), endPoint.getLatitude()), Math.min(startPoint.getLongitude(), endPoint.getLongitude())),
                new Point(Math.max(startPoint.getLatitude(), endPoint.getLatitude()), Math.max(startPoint.getLongitude(), endPoint.getLongitude())));

        // Asks the map for the camera position that frames the box with azimuth 0 and tilt 0.
        CameraPosition cameraPosition = mapview.getMapWindow().getMap().cameraPosition(routeBox, 0f, 0f);

        mapview.getMap().move(cameraPosition, new Animation(Animation.Type.SMOOTH, 1.5f), null);
        // Zoom out slightly once the fit-to-route animation has finished
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // Runs 1.5 s after the call, the same length as the move animation, and reads the
                // camera as it is then. A fitted zoom of 14.0 becomes 12.7 around the same target.
                Point target = mapview.getMapWindow().getMap().getCameraPosition().getTarget();
                CameraPosition currentPosition = mapview.getMapWindow().getMap().getCameraPosition();
                mapview.getMap().move(
                        new CameraPosition(target, currentPosition.getZoom() - 1.3f, 0.0f, 0.0f),
                        new Animation(Animation.Type.SMOOTH, 2),
                        null);
            }}, 1500);
    }

    /**
     * Shows the loader with localized loading text. On a successful response,
     * getActiveRouteResponse applies the route and the loader is dismissed. On an unsuccessful
     * response, the user's own location layer and the no-route panel are shown. On failure, the
     * base activity's onFailure runs and the no-route panel is shown. Called from onCreate, from
     * the 30 s route timer and after a failed vehicle location response.
     */
    private void getActiveRoute() {
        sendRequest(RequestGenerator.getUserServiceActiveRoute(), true,
                LanguageController.getInstance().getValue("Global", "Loading..."),
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        if (response.isSuccessful()) {

                            UserServiceActiveRouteViewModel model = (UserServiceActiveRouteViewModel)response.body();

                            getActiveRouteResponse(model);

                            dismissLoader();
                        } else {

                            // With no active route, the map shows the device's own location
                            // instead of route objects.
                            getStartUserLocation();
                            llActionContainer.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {
                        MainActivity.this.onFailure(call, t);
                        llActionContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    private void openNotifications() {
        startActivity(new Intent(this, NotificationActivity.class));
    }

    /**
     * On success, waits 6 s and then opens BoardingActivity with the notification's content id,
     * title and body, using request code 0. Failures are ignored.
     */
    private void getNotification() {
        sendRequest(RequestGenerator.getUserServiceNotification(), false,
                LanguageController.getInstance().getValue("Global", "Loading..."),
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        if (response.isSuccessful()) {

                            UserServiceNotificationViewModel model = (UserServiceNotificationViewModel)response.body();

                            Handler handler = new Handler();

                            Runnable r = new Runnable() {
                                public void run() {
                                    Intent intent = new Intent(MainActivity.this, BoardingActivity.class);
                                    intent.putExtra("type", "Onboard");
                                    intent.putExtra("contentId", String.valueOf(model.contentId));
                                    intent.putExtra("title", model.title);
                                    intent.putExtra("body", model.body);
                                    startActivityForResult(intent, 0);
                                }
                            };

                            // The runnable keeps the model from this response, so it opens with
                            // this content even if newer data arrives during the 6 s.
                            handler.postDelayed(r, 6000);
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {

                    }
                });
    }

    /**
     * Creates the user location layer on the map window. The arrow does not follow the compass
     * heading, and this activity receives its object events, so onObjectAdded styles the marker.
     */
    private void getStartUserLocation() {
        userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapview.getMapWindow());
        userLocationLayer.setVisible(true);
        userLocationLayer.setHeadingEnabled(false);

        userLocationLayer.setObjectListener(this);
    }

    /**
     * Camera target for the first map move in onCreate. Instance field initializers run at
     * construction, before onCreate, so it is set even though it is declared further down.
     */
    private final Point TARGET_LOCATION = new Point(41.0454337, 29.0349315);

    Handler timerHandler = new Handler();
    /**
     * Fetches the vehicle location, then reposts itself every 10 s. Removing its callbacks from
     * timerHandler is the only thing that ends the loop.
     */
    Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            getVehicleLocation();
            timerHandler.postDelayed(this, 10000);
        }
    };

    Handler timerHandlerActiveRoute = new Handler();
    /**
     * Same self-reposting pattern as the vehicle loop, but refreshes the active route every 30 s.
     */
    Runnable timerRunnableActiveRoute = new Runnable() {
        @Override
        public void run() {
            getActiveRoute();
            timerHandlerActiveRoute.postDelayed(this, 30000);
        }
    };

    /**
     * The last response that had isVehicleLocation true. Later responses without a location leave
     * it as it is.
     */
    UserServiceVehicleLocationViewModel vehicleLocation;

    /**
     * Starts as an empty model so openBoarding has an object to read before any verification
     * arrives. Replaced when a vehicle response has isVerification true.
     */
    UserServiceNotificationViewModel notification = new UserServiceNotificationViewModel();

    /**
     * Polls the vehicle. A successful response with a location replaces the single vehicle
     * placemark, sets the panel description from the vehicle's info, and shows or hides the
     * verification card. An unsuccessful response removes the placemark, stops this 10 s loop and
     * asks for the route again.
     */
    private void getVehicleLocation() {
        sendRequest(RequestGenerator.getUserServiceVehicleLocation(), false,
                LanguageController.getInstance().getValue("Global", "Loading..."),
                new Callback() {
                    @Override
                    public void onResponse(Call call, Response response) {

                        if (response.isSuccessful()) {
                            UserServiceVehicleLocationViewModel model = (UserServiceVehicleLocationViewModel) response.body();

                            // Cases: nothing stored and no location gives nothing drawn, because
                            // vehicleLocation stays null. Something stored and no location ignores
                            // the response completely. A location in the response stores it and
                            // redraws.
                            if (vehicleLocation == null || model.isVehicleLocation) {

                                if (model.isVehicleLocation) {
                                    vehicleLocation = model;
                                }

                                if (vehicleLocation != null) {

                                    if (vehicleLocationPlacemark != null) {
                                        // Removes the previous marker before adding the new one,
                                        // so at most one vehicle marker is on the map.
                                        vehicleLocationPlacemark.getParent().remove(vehicleLocationPlacemark);
                                    }

                                    PlacemarkMapObject userVehicleLocation = mapObjects.addPlacemark(
                                            new Point(vehicleLocation.vehicleLocation.latitude, vehicleLocation.vehicleLocation.longitude));
                                    // Z-index 2000 keeps the vehicle above the route line and
                                    // every stop marker.
                                    userVehicleLocation.setZIndex(2000.0f);

                                    userVehicleLocation.setUserData(vehicleLocation);
                                    userVehicleLocation.addTapListener(circleMapObjectTapListener);

                                    userVehicleLocation.setIcon(ImageProvider.fromResource(MainActivity.this,
                                            R.drawable.car_tracking_car_marker));

                                    vehicleLocationPlacemark = userVehicleLocation;

                                    textview_description.setText(vehicleLocation.info);

                                    if (vehicleLocation.isVerification) {

                                        notification = vehicleLocation.notification;

                                        // On the first verification the flag is cleared straight
                                        // away, and the card appears 6 s later. The runnable reads
                                        // the vehicleLocation field when it runs, so it shows
                                        // whichever response is stored at that moment.
                                        if (isFirstVerify) {
                                            Handler handler = new Handler();

                                            Runnable r = new Runnable() {
                                                public void run() {
                                                    llActionVerificationContainer.setVisibility(View.VISIBLE);
                                                    textview_notification_title.setText(vehicleLocation.notification.title);
                                                    textview_notification_body.setText(vehicleLocation.notification.body);

                                                    ViewGroup.LayoutParams params = llActionRouteContainer.getLayoutParams();
                                                    // Grows the route panel to make room for the card.
                                                    // dpToPx turns 235 dp into 646 px at density 2.75.
                                                    params.height = dpToPx(235);
                                                    llActionRouteContainer.setLayoutParams(params);

                                                    tv_verification.setVisibility(View.VISIBLE);
                                                }
                                            };

                                            handler.postDelayed(r, 6000);
                                            isFirstVerify = false;
                                        } else {

                                            llActionVerificationContainer.setVisibility(View.VISIBLE);
                                            textview_notification_title.setText(vehicleLocation.notification.title);
                                            textview_notification_body.setText(vehicleLocation.notification.body);

                                            ViewGroup.LayoutParams params = llActionRouteContainer.getLayoutParams();
                                            params.height = dpToPx(235);
                                            llActionRouteContainer.setLayoutParams(params);

                                            tv_verification.setVisibility(View.VISIBLE);
                                        }
                                    } else {

                                        llActionVerificationContainer.setVisibility(View.GONE);

                                        ViewGroup.LayoutParams params = llActionRouteContainer.getLayoutParams();
                                        // Back to the height used without the verification card.
                                        params.height = dpToPx(200);
                                        llActionRouteContainer.setLayoutParams(params);

                                        tv_verification.setVisibility(View.GONE);
                                    }
                                }
                            }
                        } else {

                            if (vehicleLocationPlacemark != null) {
                                vehicleLocationPlacemark.getParent().remove(vehicleLocationPlacemark);
                                vehicleLocationPlacemark = null;
                            }

                            // Stops the vehicle loop. The getActiveRoute call below starts one of
                            // the two loops again through getActiveRouteResponse.
                            timerHandler.removeCallbacks(timerRunnable);

                            getActiveRoute();
                        }
                    }

                    @Override
                    public void onFailure(Call call, Throwable t) {

                        // The vehicle loop keeps running here, because its runnable reposts itself
                        // whatever the response was.
                        llActionContainer.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Scales by the display density and rounds to the nearest pixel. For example, 200 dp at
     * density 2.625 is 525 px, and 235 dp at 2.75 is 646.25, which rounds to 646.
     */
    public int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    /**
     * Applies a route response to the panel and timers. directionType, approvalStatus, route and
     * service must be non-null, or the calls below throw. Map objects are drawn only when the
     * route id differs from the one held before, and then replace those drawn before, so the 30 s
     * refresh of the same route adds nothing new.
     */
    @Subscribe
    public void getActiveRouteResponse(UserServiceActiveRouteViewModel model) {

        // The previous route is kept only to compare ids, which decides whether the map must be
        // redrawn.
        UserServiceActiveRouteViewModel oldActiveRoute = activeRoute;

        activeRoute = model;

        // A substring test: any direction type that contains "departure" gets the green
        // background, and every other type gets red.
        if (activeRoute.directionType.contains("departure")) {
            imageview_background.setImageResource(R.drawable.green_background);
        } else {
            imageview_background.setImageResource(R.drawable.red_background);
        }

        textview_directionType.setText(LanguageController.getInstance().getValue("Global",
                activeRoute.directionType));

        // Approved routes show a "Call to Driver" label, which matches callToDriver's condition.
        // Other statuses show their localized status text. Visibility is set only in the approved
        // branch.
        if (activeRoute.approvalStatus.contains("approved")) {
            textview_approveStatus.setVisibility(View.VISIBLE);
            textview_approveStatus.setText(LanguageController.getInstance().getValue("Global",
                    "Call to Driver"));
        } else {
            textview_approveStatus.setText(LanguageController.getInstance().getValue("Global",
                    activeRoute.approvalStatus));
        }

        textview_route.setText(activeRoute.route.name);
        // Shows at most the first five characters of the service name.
        textview_shift.setText(activeRoute.service.name.substring(0, Math.min(5, activeRoute.service.name.length())));
        textview_description.setText(activeRoute.description);

        // Swaps the no-route panel for the route panel.
        llActionContainer.setVisibility(View.GONE);
        llActionRouteContainer.setVisibility(View.VISIBLE);

        if (oldActiveRoute.id != activeRoute.id) {
            mapObjects.clear();
            createMapObjects();
        }

        // Both loops are cancelled before exactly one is posted, so repeated responses never leave
        // two copies of a loop running.
        timerHandlerActiveRoute.removeCallbacks(timerRunnableActiveRoute);
        timerHandler.removeCallbacks(timerRunnable);

        // Poll the vehicle while the service runs, otherwise keep polling the route
        if(model.isStartedService) {
            timerHandler.postDelayed(timerRunnable, 10000);
        } else {
            timerHandlerActiveRoute.postDelayed(timerRunnableActiveRoute, 30000);
        }
    }

    /**
     * Looks up the views and wires their click listeners in code. The service approval and
     * notification menu entries start hidden, and setUserInfo shows them only for the
     * CustomerAdmin role.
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

        ImageView button = findViewById(R.id.imageview__mainactivity_ab_menu);
        // Opens or closes the drawer, like the toolbar click listener in onCreate.
        button.setOnClickListener(v -> toggleLeftMenu());

        ImageView buttonNotifications = findViewById(R.id.imageview__mainactivity_ab_notifications);
        buttonNotifications.setOnClickListener(v -> openNotifications());

        RelativeLayout btnProfile = findViewById(R.id.relativelayout_residelayout_profilim);
        btnProfile.setOnClickListener(v -> goToMyProfile());

        myServiceBtn = findViewById(R.id.relativelayout_residelayout_service);
        myServiceBtn.setOnClickListener(v -> goToMyService());

        problemBtn = findViewById(R.id.relativelayout_residelayout_problem);
        problemBtn.setOnClickListener(v -> goToProblems());

        letKnowBtn = findViewById(R.id.rl_let_know);
        letKnowBtn.setOnClickListener(v -> goToLetKnow());

        serviceApprovalBtn = findViewById(R.id.relativelayout_residelayout_service_approval);
        serviceApprovalBtn.setVisibility(View.GONE);
        serviceApprovalBtn.setOnClickListener(v -> goToServiceApprovals());

        notificationBtn = findViewById(R.id.relativelayout_residelayout_notification);
        notificationBtn.setVisibility(View.GONE);
        notificationBtn.setOnClickListener(v -> goToNotification());

        MultiLanguageTextview btnRouteSelection = findViewById(R.id.textview_route_selection);
        btnRouteSelection.setOnClickListener(v -> openRouteSelection());

        llActionContainer = findViewById(R.id.llActionContainer);
        llActionRouteContainer = findViewById(R.id.llActionRouteContainer);
        imageview_background = findViewById(R.id.imageview_background);
        textview_directionType = findViewById(R.id.textview_directionType);
        textview_approveStatus = findViewById(R.id.textview_approveStatus);
        textview_route = findViewById(R.id.textview_route);
        textview_shift = findViewById(R.id.textview_shift);
        textview_description = findViewById(R.id.textview_description);

        llActionVerificationContainer = findViewById(R.id.llActionVerificationContainer);
        textview_notification_title = findViewById(R.id.textview_notification_title);
        textview_notification_body = findViewById(R.id.textview_notification_body);
        textview_btn_verify = findViewById(R.id.textview_btn_verify);
        // The verify button opens the boarding screen with the stored notification.
        textview_btn_verify.setOnClickListener(v -> openBoarding());
    }

    /**
     * Without fine location permission: if the system wants a rationale for coarse location, a
     * settings dialog is shown; otherwise fine location is requested. With it granted: on Android
     * 13 and later, notification permission is either explained through the dialog or requested;
     * on older versions, a dialog appears when notifications are disabled. Both requests use
     * request code 8.
     */
    public void startLocationService() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION)) {
                showAlertLocationIsClosed();
            } else {
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 8);
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
                        && ActivityCompat.shouldShowRequestPermissionRationale(MainActivity.this, Manifest.permission.POST_NOTIFICATIONS)) {
                    showAlertPushNotificationIsClosed();
                } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.POST_NOTIFICATIONS}, 8);
                }
            } else {
                NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
                boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
                if (areNotificationsEnabled == false) {
                    showAlertPushNotificationIsClosed();
                }
            }
        }
    }

    /**
     * Ignores the request code and checks the current state again. Missing fine location brings
     * the location dialog; otherwise, disabled notifications bring the notification dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            showAlertLocationIsClosed();
        } else {
            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(this);
            boolean areNotificationsEnabled = notificationManagerCompat.areNotificationsEnabled();
            if (areNotificationsEnabled == false) {
                showAlertPushNotificationIsClosed();
            }
        }
    }

    /**
     * Both permission dialogs open this app's system details page, built from a "package" scheme
     * URI with the package name, where the user can grant the permission.
     */
    private void showAlertLocationIsClosed() {
        showAlertDialog("Uygulamayı kullanabilmek için lokasyon izinlerinin açık olması gerekir. Şimdi açmak ister misin?",
                LanguageController.getInstance().getValue("Main Page", "Ok"), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingsIntent.setData(Uri.fromParts("package",
                                getPackageName(), null));
                        startActivity(settingsIntent);
                    }
                });
    }

    private void showAlertPushNotificationIsClosed() {
        showAlertDialog("Uygulamayı kullanabilmek için push bildirim izinlerinin açık olması gerekir. Şimdi açmak ister misin?",
                LanguageController.getInstance().getValue("Main Page", "Ok"), new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent settingsIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        settingsIntent.setData(Uri.fromParts("package",
                                getPackageName(), null));
                        startActivity(settingsIntent);
                    }
                });
    }

    @Override
    public void onStop() {
        // Вызов onStop нужно передавать инстансам MapView и MapKit.
        mapview.onStop();
        MapKitFactory.getInstance().onStop();
        // Paired with the registration in onStart, so the receiver is active only while the screen
        // is started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Вызов onStart нужно передавать инстансам MapView и MapKit.
        MapKitFactory.getInstance().onStart();
        // The receiver is registered with the same action that RECEIVER_INTENT names.
        LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver,
                new IntentFilter(RECEIVER_INTENT));
        mapview.onStart();
    }

    @Override
    protected void onDestroy() {
        // Both polling loops end with the screen.
        timerHandler.removeCallbacks(timerRunnable);
        timerHandlerActiveRoute.removeCallbacks(timerRunnableActiveRoute);
        super.onDestroy();
    }

    /**
     * Sets where the user location sits on screen: the centre normally, and 83% of the height
     * while following course. A 1080×2000 map view gives (540, 1000) and (540, 1660). The pin uses
     * the search_result image at half scale, centred and rotating with the map.
     */
    @Override
    public void onObjectAdded(UserLocationView userLocationView) {
        userLocationLayer.setAnchor(
                new PointF((float)(mapview.getWidth() * 0.5), (float)(mapview.getHeight() * 0.5)),
                new PointF((float)(mapview.getWidth() * 0.5), (float)(mapview.getHeight() * 0.83)));

        userLocationView.getArrow().setIcon(ImageProvider.fromResource(
                this, R.drawable.user_arrow));

        userLocationView.getPin().useCompositeIcon().setIcon(
                "pin",
                ImageProvider.fromResource(this, R.drawable.search_result),
                new IconStyle().setAnchor(new PointF(0.5f, 0.5f))
                        .setRotationType(RotationType.ROTATE)
                        .setZIndex(1f)
                        .setScale(0.5f));
    }

    private void openRouteSelection() {
        startActivityForResult(new Intent(this, RouteSelectionTypeActivity.class), 0);
        // The new screen slides in from the bottom while this one fades out.
        overridePendingTransition(R.anim.slide_in_bottom_full, R.anim.fade_out);
    }

    /**
     * Reads the notification field. Before any verification response, that field is the empty
     * default model.
     */
    private void openBoarding() {
        Intent intent = new Intent(this, BoardingActivity.class);
        intent.putExtra("type", "Onboard");
        intent.putExtra("contentId", String.valueOf(notification.contentId));
        intent.putExtra("title", notification.title);
        intent.putExtra("body", notification.body);
        startActivityForResult(intent, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-inflates the layout and binds it again only for request code 10. Every
        // startActivityForResult in this file passes 0.
        if(requestCode == 10) {
            setContentView(R.layout.activity_main);
            ButterKnife.bind(this);
        }
    }

    /**
     * No callback is passed. This file handles the UserInfoModel result in onUserInfoResponse.
     */
    private void getUserDetails() {
        sendRequest(RequestGenerator.getUserInfo(), false, "");
    }

    /**
     * Stores the user globally and refreshes the drawer. If the password policy has changed, the
     * account screen opens on its change_password fragment.
     */
    @Subscribe
    public void onUserInfoResponse(UserInfoModel userInfoModel){
        if(userInfoModel != null){
            BaseApplication.setUserInfo(userInfoModel);

            setUserInfo();

            if(userInfoModel.passwordPolicyHasChanged){
                Intent intent = new Intent(this, AccountActivity.class);
                intent.putExtra("fragment", "change_password");
                startActivity(intent);
            }
        }
    }

    /**
     * Roles are checked in order, so a role string that contains both CustomerAdmin and Driver is
     * treated as an admin. Drivers lose every drawer service entry except the profile. The avatar
     * is cropped to a circle, with the placeholder shown while it loads and on error.
     */
    private void setUserInfo(){
        if(BaseApplication.getUserInfo() != null){
            tv_name.setText(BaseApplication.getUserInfo().name + " " + BaseApplication.getUserInfo().lastname);
            tv_email.setText(BaseApplication.getUserInfo().email);

            if(BaseApplication.getUserInfo().role.contains("CustomerAdmin")){
                serviceApprovalBtn.setVisibility(View.VISIBLE);
                notificationBtn.setVisibility(View.VISIBLE);
            } else if(BaseApplication.getUserInfo().role.contains("Driver")) {
                serviceApprovalBtn.setVisibility(View.GONE);
                notificationBtn.setVisibility(View.GONE);
                letKnowBtn.setVisibility(View.GONE);
                problemBtn.setVisibility(View.GONE);
                myServiceBtn.setVisibility(View.GONE);
            } else {
                serviceApprovalBtn.setVisibility(View.GONE);
                notificationBtn.setVisibility(View.GONE);
            }

            Glide.with(this)
                    .load(BaseApplication.getUserInfo().picturePath)
                    .bitmapTransform(new CropCircleTransformation(this))
                    .error(R.drawable.placeholder_profile)
                    .placeholder(R.drawable.placeholder_profile)
                    .into(iv_avatar);
        }
    }

    /**
     * Also run for each RECEIVER_INTENT broadcast. The result arrives in
     * onNotificationCountResponse.
     */
    public void getNotificationCount(){
        sendRequest(RequestGenerator.getNotificationsCount(), false, "");
    }

    /**
     * Badge rules: 0 hides it, 1 to 9 shows the number, and more than 9 shows "9+". For example,
     * 12 shows "9+" and 4 shows "4". A null model leaves the badge unchanged.
     */
    @Subscribe
    public void onNotificationCountResponse(NotificationCountModel notificationCountModel){
        if(notificationCountModel != null){
            if(notificationCountModel.unRead == 0){
                tv_badge.setVisibility(View.GONE);
            }
            else{
                if(notificationCountModel.unRead > 9){
                    tv_badge.setText("9+");
                    tv_badge.setVisibility(View.VISIBLE);
                }
                else{
                    tv_badge.setText(String.valueOf(notificationCountModel.unRead));
                    tv_badge.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Refreshes user info and the unread count on every resume. On first launch the count is
     * requested by both onCreate and onResume.
     */
    @Override
    public void onResume() {
        super.onResume();
        getUserDetails();
        getNotificationCount();
    }

    @OnClick(R.id.llActionRouteContainer)
    void callToDriver(){
        // Only approved routes can call the driver. The driver list goes to the phone call screen,
        // and the drawer is closed 1 s later.
        if (activeRoute.approvalStatus.contains("approved")) {
            Intent intent = new Intent(this, UserServicePhoneCallActivity.class);
            intent.putExtra("drivers", activeRoute.drivers);
            startActivityForResult(intent, 0);
            resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
        }
    }

    // MENU EVENTS
    @OnClick(R.id.relativelayout_residelayout_service)
    void goToMyService() {
        // Each menu action starts its screen with request code 0 and closes the drawer 1 s later
        // through onNavigationItemSelected, which ignores its argument.
        startActivityForResult(new Intent(this, UserServiceActivity.class), 0);
        resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_problem)
    void goToLetKnow() {
        // Reached from the rl_let_know click listener that renderUI sets.
        startActivityForResult(new Intent(this, LetKnowActivity.class), 0);
        resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_problem)
    void goToProblems() {
        startActivityForResult(new Intent(this, ProblemActivity.class), 0);
        resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_service_approval)
    void goToServiceApprovals() {
        startActivityForResult(new Intent(this, UserServiceApprovalActivity.class), 0);

        resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_notification)
    void goToNotification() {
        startActivityForResult(new Intent(this, SystemNotificationActivity.class), 0);

        resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
    }

    @OnClick(R.id.relativelayout_residelayout_profilim)
    void goToMyProfile() {
        startActivityForResult(new Intent(this, AccountActivity.class), 0);
        resideLayout.postDelayed(() -> onNavigationItemSelected(null), 1000);
    }
    // END OF MENU EVENTS

    @OnClick(R.id.imageview__mainactivity_ab_menu)
    void toggleLeftMenu() {
        // The drawer's lock mode does not block these calls made from code, so the menu button
        // still works.
        DrawerLayout drawer = findViewById(R.id.residelayout);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        }
        else{
            drawer.openDrawer(Gravity.START);
        }
    }

    @OnClick(R.id.textview_btn_verify)
    void startVerification() {
        openBoarding();
    }

    @OnTouch(R.id.relativelayout_mainactivity_container)
    boolean closeRightMenu() {
        // Returns false, so the touch is not consumed and the container still handles it normally.
        if (isRightMenuOpen) {
            menu.toggle();
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // Otherwise asks for confirmation. Yes moves the task to the back, kills this process and
        // exits; Cancel only dismisses the dialog.
        if (isRightMenuOpen) {
            menu.toggle();
        } else {
            showAlertDialog(LanguageController.getInstance().getValue("Main Page", "Are you sure want to log out?"),
                    LanguageController.getInstance().getValue("Main Page", "Yes"),
                    LanguageController.getInstance().getValue("Main Page", "Cancel"),
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            moveTaskToBack(true);
                            Process.killProcess(Process.myPid());
                            System.exit(1);
                        }
                    },
                    new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    }
            );
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        DrawerLayout drawer = findViewById(R.id.residelayout);
        drawer.closeDrawer(Gravity.START);
        return true;
    }

    @Override
    public void onObjectRemoved(UserLocationView userLocationView) {
    }

    @Override
    public void onObjectUpdated(UserLocationView userLocationView, ObjectEvent objectEvent) {
    }

    /**
     * Dispatches on the placemark's userData. A user stop offers street view or directions to the
     * stop, any other stop offers street view only, and the vehicle shows its info text. Both
     * latitude and longitude go to the opened screen. Returning true consumes the tap, so the map
     * does not pass it on.
     */
    private MapObjectTapListener circleMapObjectTapListener = (mapObject, point) -> {
        if(mapObject instanceof PlacemarkMapObject) {
            PlacemarkMapObject placemarkMapObject = (PlacemarkMapObject) mapObject;
            Object object = placemarkMapObject.getUserData();
            if(object instanceof UserServiceActiveRouteStopViewModel) {
                UserServiceActiveRouteStopViewModel stop = (UserServiceActiveRouteStopViewModel)object;
                if(stop.isUserStop) {
                    showAlertDialogWithTwo(stop.title, stop.name, "Durağımı Göster", (dialog, which) -> {
                        Intent intent = new Intent(this, StreetViewActivity.class);

                        intent.putExtra("latitude", stop.latitude);
                        intent.putExtra("longitude", stop.longitude);

                        startActivity(intent);
                    }, "Durağıma Nasıl Giderim?", (dialog, which) -> {
                        Intent intent = new Intent(this, RouteStopActivity.class);

                        intent.putExtra("latitude", stop.latitude);
                        intent.putExtra("longitude", stop.longitude);

                        startActivity(intent);
                    });
                } else {
                    showAlertDialogWithOne(stop.title, stop.name, "Durağı Göster", (dialog, which) -> {
                        Intent intent = new Intent(this, StreetViewActivity.class);

                        intent.putExtra("latitude", stop.latitude);
                        intent.putExtra("longitude", stop.longitude);

                        startActivity(intent);
                    });
                }
            }

            // A stop model and a vehicle model can't both be the userData, so at most one of the
            // two dialog branches runs per tap.
            if(placemarkMapObject.getUserData() instanceof UserServiceVehicleLocationViewModel) {
                UserServiceVehicleLocationViewModel userServiceVehicleLocation = (UserServiceVehicleLocationViewModel)object;

                showAlertDialog(
                        "Servisin",
                        userServiceVehicleLocation.info);
            }
        }
        return true;
    };
}
