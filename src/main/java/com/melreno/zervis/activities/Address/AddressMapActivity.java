/*
 * Lets the user pick an address on a Yandex map, starting from the AddressModel passed in the
 * "address" extra and returning it with RESULT_OK. onCreate centres the camera on the stored point
 * or, for a new address, on the device location, which checkIfGotLocation polls for. Finished
 * camera moves then ask for place details at the map centre, and onFetchAllResponse writes the
 * returned text into the model and the label. isUserChanged gates those lookups, and
 * AddressSearchActivity can supply a place that onActivityResult applies before the user confirms
 * with selectAddress.
 */
package com.melreno.zervis.activities.Address;

import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.R;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.service.model.maps.AutoCompleteResponse;
import com.melreno.zervis.service.model.maps.PlaceDetailByLocationResponse;
import com.melreno.zervis.utilities.Helper;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.google.android.material.navigation.NavigationView;
import com.squareup.otto.Subscribe;
import com.yandex.mapkit.Animation;
import com.yandex.mapkit.MapKitFactory;
import com.yandex.mapkit.geometry.Point;
import com.yandex.mapkit.layers.ObjectEvent;
import com.yandex.mapkit.map.CameraListener;
import com.yandex.mapkit.map.CameraPosition;
import com.yandex.mapkit.map.CameraUpdateReason;
import com.yandex.mapkit.map.IconStyle;
import com.yandex.mapkit.map.Map;
import com.yandex.mapkit.map.RotationType;
import com.yandex.mapkit.mapview.MapView;
import com.yandex.mapkit.user_location.UserLocationLayer;
import com.yandex.mapkit.user_location.UserLocationObjectListener;
import com.yandex.mapkit.user_location.UserLocationView;
import com.yandex.runtime.image.ImageProvider;

@SuppressWarnings("ConstantConditions")
public class AddressMapActivity extends BaseActivity implements  NavigationView.OnNavigationItemSelectedListener, UserLocationObjectListener, CameraListener {

    /**
     * Request code for AddressSearchActivity, matched again in onActivityResult.
     */
    static final int REQUEST_CALLBACK = 1;
    /**
     * Camera target for the first move. It is replaced by the stored coordinates when editing and
     * by a search result in onActivityResult.
     */
    private Point TARGET_LOCATION = new Point(41.0454337,29.0349315);
    private Point userLocation = null;
    private MapView mapview;
    private UserLocationLayer userLocationLayer;
    AddressModel address;
    @BindView(R.id.imageview_ab_left) ImageView imageview_ab_left;
    @BindView(R.id.tv_address) MyTextViewBook tv_address;
    @BindView(R.id.pb_loading) ProgressBar pb_loading;

    /**
     * When true, each finished camera move triggers a place lookup. It is set from the start for
     * an existing address, but for a new one only after the first place response, so the opening
     * camera moves don't each send a request.
     */
    private boolean isUserChanged = false;

    private boolean isFirstChangeCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_address_map);
        ButterKnife.bind(this);

        sendScreenView("Address Map");

        imageview_ab_left.setOnClickListener(v -> onBackPressed());

        mapview = findViewById(R.id.mapview);

        // Registered before the first move, so camera changes the activity makes itself are
        // reported too; the listener does not look at the update reason.
        mapview.getMap().addCameraListener(this);

        // The caller must put an AddressModel under "address", or the isNew check below throws.
        address = (AddressModel) getIntent().getSerializableExtra("address");

        if (address.isNew) {

            MultiLanguageTextview textview_ab = findViewById(R.id.textview_ab);
            textview_ab.setLangText("Main", "Add Address");
        } else {

            MultiLanguageTextview textview_ab = findViewById(R.id.textview_ab);
            textview_ab.setLangText("Main", "Update Address");

            // Editing shows the saved point and text at once, without a lookup, and turns lookups
            // on for later moves.
            TARGET_LOCATION = new Point(address.latitude,address.longitude);

            tv_address.setVisibility(View.VISIBLE);

            pb_loading.setVisibility(View.GONE);

            tv_address.setText(address.address);

            isUserChanged = true;
        }

        mapview.getMap().move(new CameraPosition(TARGET_LOCATION, 16.0f, 0, 0),
                new Animation(Animation.Type.SMOOTH, 2), null);

        // Only new addresses get the user location layer, whose marker is styled in onObjectAdded.
        if (address.isNew) {
            userLocationLayer = MapKitFactory.getInstance().createUserLocationLayer(mapview.getMapWindow());
            userLocationLayer.setVisible(true);
            userLocationLayer.setHeadingEnabled(false);
            userLocationLayer.setObjectListener(this);
        }

        getLocation();
    }

    @Override
    public void onStop() {
        // MapKit needs its lifecycle forwarded. The map view is stopped before MapKit here, and
        // started after it in onStart.
        mapview.onStop();
        MapKitFactory.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MapKitFactory.getInstance().onStart();
        mapview.onStart();
    }

    private void getLocation() {

        // Without permission, or with location services off, nothing happens and the camera stays
        // on the first target.
        if (canAccessLocation() && Helper.isLocationEnabled(this)) {
            showLoader(LanguageController.getInstance().getValue("Pick Location", "Your Location is Determined"));
            ((AIApplication) getApplication()).setLocation();
            // Ten tries at one second each gives up after about ten seconds. The loader is
            // dismissed once a fix is seen or the tries run out.
            checkIfGotLocation(10);
            if (address.isNew) {
                // Moves to whatever coordinates the application holds at this moment, before the
                // poll has confirmed a fix.
                mapview.getMap().move(new CameraPosition(new Point(AIApplication.latitude, AIApplication.longitude), 16.0f, 0, 0),
                        new Animation(Animation.Type.SMOOTH, 2), null);
            }
        }
    }

    // Polls once per second, up to the given number of tries, until the application has a location fix.
    private void checkIfGotLocation(int i) {

        // Reached after the last try without a fix, so the loader started in getLocation is still
        // dismissed.
        if (i == 0) {
            dismissLoader();
            return;
        }

        new Handler().postDelayed(() -> {

            // A zero in either coordinate counts as no fix yet.
            if (AIApplication.latitude != 0.0 && AIApplication.longitude != 0.0) {
                dismissLoader();

                userLocation = new Point(AIApplication.latitude, AIApplication.longitude);

                // Only a new address is moved and filled from the fix. For an existing one, the
                // fix is kept in userLocation and the saved point stays.
                if (address.isNew) {
                    // This move has no animation, and the request below is sent directly rather
                    // than through the camera listener.
                    mapview.getMap().move(new CameraPosition(userLocation, 16.0f, 0, 0));

                    tv_address.setVisibility(View.GONE);
                    pb_loading.setVisibility(View.VISIBLE);

                    address.latitude = AIApplication.latitude;
                    address.longitude = AIApplication.longitude;
                    sendRequest(RequestGenerator.getMapsPlaceDetailByLocation(AIApplication.latitude, AIApplication.longitude), false, LanguageController.getInstance().getValue("Global", "Loading..."));
                }

            } else {
                checkIfGotLocation(i - 1);
            }

        }, 1000);
    }



    @Override
    @OnClick(R.id.imageview_ab_left)
    public void onBackPressed() {
        super.onBackPressed();
    }

    @OnClick(R.id.tv_select_address)
    public void selectAddress() {
        Intent intent = new Intent();
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        super.finish();
    }

    @OnClick(R.id.tv_search_address)
    public void onAddressSearch() {
        Intent intent = new Intent(AddressMapActivity.this, AddressSearchActivity.class);
        intent.putExtra("address", address);
        startActivityForResult(intent, REQUEST_CALLBACK);
    }



    @Override
    public void onObjectAdded(@NonNull UserLocationView userLocationView) {
        // The first point anchors the marker at the centre of the map view. The second, used when
        // the camera follows the course, puts it lower, at 83% of the height. For a 1080 by 1920
        // view these are (540, 960) and (540, 1593.6).
        userLocationLayer.setAnchor(
                new PointF((float)(mapview.getWidth() * 0.5), (float)(mapview.getHeight() * 0.5)),
                new PointF((float)(mapview.getWidth() * 0.5), (float)(mapview.getHeight() * 0.83)));
        userLocationView.getArrow().setIcon(ImageProvider.fromResource(
                this, R.drawable.user_arrow));
        // The pin is drawn at half size, centred on the location, turning with the map, and above
        // z-index zero.
        userLocationView.getPin().useCompositeIcon().setIcon("pin",
                ImageProvider.fromResource(this, R.drawable.search_result),
                new IconStyle().setAnchor(new PointF(0.5f, 0.5f))
                        .setRotationType(RotationType.ROTATE)
                        .setZIndex(1f)
                        .setScale(0.5f)
        );
    }

    @Override
    public void onObjectRemoved(@NonNull UserLocationView userLocationView) {

    }

    @Override
    public void onObjectUpdated(@NonNull UserLocationView userLocationView, @NonNull ObjectEvent objectEvent) {
    }

    @Override
    public boolean onNavigationItemSelected (MenuItem item){
        return false;
    }

    @Override
    public void onCameraPositionChanged(@NonNull Map map, @NonNull CameraPosition cameraPosition, @NonNull CameraUpdateReason cameraUpdateReason, boolean finished) {
        // Only the end of a move counts, so a drag sends one request when the camera settles, not
        // one per frame.
        if (finished && isUserChanged) {

            // The spinner replaces the text until onFetchAllResponse brings the new address.
            tv_address.setVisibility(View.GONE);
            pb_loading.setVisibility(View.VISIBLE);

            // The model takes the map centre right away, before the matching address text arrives.
            address.latitude = cameraPosition.getTarget().getLatitude();
            address.longitude = cameraPosition.getTarget().getLongitude();


            // A lookup is sent only when neither coordinate is zero.
            if (address.latitude != 0 && address.longitude != 0) {
                sendRequest(RequestGenerator.getMapsPlaceDetailByLocation(cameraPosition.getTarget().getLatitude(), cameraPosition.getTarget().getLongitude()), false, LanguageController.getInstance().getValue("Global","Loading..."));
            }

        }
    }

    @Subscribe
    public void onFetchAllResponse(final PlaceDetailByLocationResponse response) {

        if (address.isNew) {
            // Turning lookups on here means later drags of a new address are resolved, while the
            // moves made during setup were not.
            isUserChanged = true;
        }

        tv_address.setVisibility(View.VISIBLE);
        pb_loading.setVisibility(View.GONE);

        address.address = response.address;

        tv_address.setText(response.address);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        switch(requestCode) {

            case (REQUEST_CALLBACK) : {
                // A cancel leaves the model and the camera as they were.
                if (resultCode == RESULT_OK) {

                    // The extra comes from AddressSearchAdapter when a row is tapped.
                    AutoCompleteResponse response = (AutoCompleteResponse) data.getSerializableExtra("autoComplete");

                    address.address = response.address;
                    address.latitude = response.latitude;
                    address.longitude = response.longitude;

                    tv_address.setText(address.address);

                    TARGET_LOCATION = new Point(address.latitude, address.longitude);

                    // If lookups are on, the end of this move passes through
                    // onCameraPositionChanged, and the lookup that follows can replace the search
                    // text with the text returned for the point.
                    mapview.getMap().move(
                            new CameraPosition(TARGET_LOCATION, 16.0f, 0, 0),
                            new Animation(Animation.Type.SMOOTH, 1),
                            null);

                }
            }
        }
    }

}
