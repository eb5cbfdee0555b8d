package com.melreno.zervis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.melreno.zervis.R;
import com.melreno.zervis.fragments.PickLocationMapFragment;
import com.melreno.zervis.service.RequestGenerator;
import com.melreno.zervis.service.model.Address.AddressListModel;
import com.melreno.zervis.service.model.Address.AddressModel;
import com.melreno.zervis.service.model.maps.AutoCompleteResponse;
import com.melreno.zervis.service.model.maps.PlaceDetailByLocationResponse;
import com.melreno.zervis.views.MultiLanguageEdittext;
import com.melreno.zervis.views.MultiLanguageTextview;
import com.melreno.zervis.views.textviews.MyTextViewBook;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

/**
 * Picks a location on a Google map: the point under the pin in the middle of the map, a search
 * result or an address of the user's address book. "Use this address" returns it with RESULT_OK
 * in the "latitude", "longitude" and "address" extras.
 */
public class PickLocationActivity extends BaseActivity {

    @BindView(R.id.relativelayout_picklocation_actionbar) RelativeLayout rl_actionbar;
    @BindView(R.id.edittext_picklocation) MultiLanguageEdittext et_address;
    @BindView(R.id.textview_picklocation_headertext) MultiLanguageTextview tv_headertext;
    @BindView(R.id.linearlayout_picklocation_selectaddressspring) LinearLayout ll_selectaddressspring;
    @BindView(R.id.linearlayout_picklocation_addresses) LinearLayout ll_addresses;
    @BindView(R.id.relativelayout_picklocation_searcharea) RelativeLayout rl_searcharea;
    @BindView(R.id.textview_picklocation_click) TextView tv_clickable_area;
    @BindView(R.id.imageview_picklocation_arrowback) ImageView iv_arrowback;
    @BindView(R.id.textview_picklocation_background) TextView tv_bg;
    @BindView(R.id.imageview_picklocation_delete) ImageView iv_clear;

    /**
     * Null until PickLocationMapFragment posts the ready map, which never happens where Google
     * Play services are missing; search results and saved addresses still work then.
     */
    private GoogleMap map;
    private LatLng position;
    private String address;

    private String keyword;
    private final Handler timerHandler = new Handler();
    private final Runnable searchRunnable = () -> sendRequest(RequestGenerator.getAutoComplete(keyword), false, "");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_location);
        ButterKnife.bind(this);
        sendScreenView("Pick Location");
        tv_headertext.setLangText("Pick Location", "Pick Location");
        tv_clickable_area.setText(getLangValue("Pick Location", "Search for an address"));

        iv_clear.setOnClickListener(v -> et_address.setText(""));

        getSupportFragmentManager().beginTransaction()
                .replace(R.id.framelayout_picklocation_map, PickLocationMapFragment.newInstance())
                .commit();
    }

    /**
     * Each time the map stops moving, the point under the pin is picked and its address asked.
     */
    @Subscribe
    public void onMapReady(GoogleMap googleMap) {
        map = googleMap;
        map.setOnCameraIdleListener(() -> {
            position = map.getCameraPosition().target;
            sendRequest(RequestGenerator.getMapsPlaceDetailByLocation(position.latitude, position.longitude), false, "");
        });
    }

    @Subscribe
    public void onPlaceDetailResponse(PlaceDetailByLocationResponse response) {
        address = response.address;
        tv_clickable_area.setText(address);
    }

    /**
     * Sends the search 500 ms after the last change, as the address search screen does.
     */
    @OnTextChanged(R.id.edittext_picklocation)
    void textChanged(CharSequence charSequence, int start, int before, int count) {
        timerHandler.removeCallbacks(searchRunnable);
        iv_clear.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
        if (charSequence.length() > 0) {
            keyword = charSequence.toString();
            timerHandler.postDelayed(searchRunnable, 500);
        }
    }

    @Subscribe
    public void onAutoCompleteResponse(ArrayList<AutoCompleteResponse> response) {
        ll_addresses.removeAllViews();
        for (AutoCompleteResponse place : response) {
            addAddressRow(place.name, place.address, place.latitude, place.longitude);
        }
    }

    /**
     * The address book: the user's saved addresses in the same list as the search results.
     */
    @OnClick(R.id.textview_picklocation_addressbook)
    void searchForAddress() {
        sendRequest(RequestGenerator.getAddressList(), true, getLangValue("Global", "Loading..."));
    }

    @Subscribe
    public void onAddressListResponse(AddressListModel model) {
        ll_addresses.removeAllViews();
        for (AddressModel saved : model.data) {
            addAddressRow(saved.name, saved.address, saved.latitude, saved.longitude);
        }
    }

    /**
     * A tapped row becomes the picked location and the map moves to it.
     */
    private void addAddressRow(String name, String text, double latitude, double longitude) {
        MyTextViewBook row = new MyTextViewBook(this);
        row.setPadding(32, 24, 32, 24);
        row.setText(name != null ? name + "\n" + text : text);
        row.setOnClickListener(v -> {
            position = new LatLng(latitude, longitude);
            address = text;
            tv_clickable_area.setText(text);
            closeSearchArea();
            if (map != null) {
                map.animateCamera(CameraUpdateFactory.newLatLngZoom(position, 16));
            }
        });
        ll_addresses.addView(row);
    }

    @OnClick(R.id.textview_picklocation_click)
    void openSearchArea() {
        rl_searcharea.setVisibility(View.VISIBLE);
        tv_bg.setVisibility(View.VISIBLE);
        et_address.requestFocus();
    }

    @OnClick(R.id.imageview_picklocation_arrowback)
    void closeSearchArea() {
        rl_searcharea.setVisibility(View.GONE);
        tv_bg.setVisibility(View.GONE);
    }

    /**
     * Taps on the dimmed background behind the search area do nothing.
     */
    @OnClick(R.id.textview_picklocation_background)
    void emptyF() {
    }

    /**
     * Nothing happens until a location has been picked.
     */
    @OnClick(R.id.linearlayout_picklocation_usethisaddress)
    void useThisAddress() {
        if (position == null) {
            return;
        }
        Intent intent = new Intent();
        intent.putExtra("latitude", position.latitude);
        intent.putExtra("longitude", position.longitude);
        intent.putExtra("address", address);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnClick(R.id.imageview_picklocation_back)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
