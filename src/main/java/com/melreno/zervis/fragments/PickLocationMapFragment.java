/*
 * Shows a Google map aimed at a chosen point and hands the ready map to the host activity. The
 * coordinate overloads of newInstance store latitude and longitude in the arguments. onViewCreated
 * reads them back, falls back to the application's stored coordinates, and requests the map
 * asynchronously. When the map arrives, locatePosition animates the camera and the GoogleMap
 * object is posted on the host's bus. For AddAddressActivity and PickLocationActivity hosts, the
 * map view is nested inside the matching touchable wrapper layout.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.activities.AddAddressActivity;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.activities.PickLocationActivity;
import com.melreno.zervis.utilities.TouchableWrapperAddAddress;
import com.melreno.zervis.utilities.TouchableWrapperPickLocation;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

public class PickLocationMapFragment extends SupportMapFragment {

    /**
     * Holds the most recently created fragment until it is destroyed. Each newInstance call
     * overwrites it.
     */
    private static PickLocationMapFragment instance;
    /**
     * Null until onMapReady runs, so getGoogleMap returns null before then.
     */
    private GoogleMap map;
    private BaseActivity activity;
    public PickLocationMapFragment() {}

    public static PickLocationMapFragment newInstance() {
        instance = new PickLocationMapFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }
    public static PickLocationMapFragment newInstance(double latitude, double longitude) {
        instance = new PickLocationMapFragment();
        Bundle args = new Bundle();
        args.putDouble("latitude", latitude);
        args.putDouble("longitude", longitude);
        instance.setArguments(args);
        return instance;
    }
    /**
     * Stores the same two keys as the double overload, so onViewCreated treats both the same way.
     */
    public static PickLocationMapFragment newInstance(LatLng position) {
        instance = new PickLocationMapFragment();
        Bundle args = new Bundle();
        args.putDouble("latitude", position.latitude);
        args.putDouble("longitude", position.longitude);
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a BaseActivity, or this cast throws ClassCastException. onCreateView
        // and the map callback both rely on this reference.
        activity = (BaseActivity) context;
    }

    /**
     * Set in onViewCreated before the map is requested, so it is non-null when locatePosition runs
     * from the callback.
     */
    LatLng position = null;
    public TouchableWrapperAddAddress mTouchViewAddAddress;
    public TouchableWrapperPickLocation mTouchViewPickLocation;
    public View mOriginalContentView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The map's own view is created first so it can be nested inside a wrapper below.
        mOriginalContentView = super.onCreateView(inflater, container, savedInstanceState);
        if(activity instanceof AddAddressActivity) {
            mTouchViewAddAddress = new TouchableWrapperAddAddress(activity);
            mTouchViewAddAddress.addView(mOriginalContentView);
            return mTouchViewAddAddress;
        } else if(activity instanceof PickLocationActivity) {
            mTouchViewPickLocation = new TouchableWrapperPickLocation(activity);
            mTouchViewPickLocation.addView(mOriginalContentView);
            return mTouchViewPickLocation;
        } else {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing keys read as 0.0, so the no-argument newInstance always takes the fallback
        // branch.
        Double lat = getArguments().getDouble("latitude", 0.0);
        Double lng = getArguments().getDouble("longitude", 0.0);

        // Both coordinates must be non-zero for the arguments to be used. For example, (41.0, 0.0)
        // falls back to the application's stored coordinates.
        if(lat != 0.0 && lng != 0.0){
            position = new LatLng(lat, lng);
        }else {
            position = new LatLng(AIApplication.latitude, AIApplication.longitude);
        }
        try{
            getMapAsync(new OnMapReadyCallback() {
                @Override
                public void onMapReady(GoogleMap googleMap) {
                    map = googleMap;
                    locatePosition();
                    // Posted after the camera animation has started, so subscribers get a map that
                    // is already moving toward position.
                    activity.getBus().post(googleMap);
                }
            });
        }catch (Exception ex){
            // MAP ERROR null point handler
        }
    }

    public void locatePosition()
    {
        // A zero in either coordinate shows a fixed point at the wide zoom 5 instead of the
        // street-level zoom 16 used below.
        if(position.latitude == 0 || position.longitude == 0)
        {
            position = new LatLng(39.563382, 35.1280023);
            try {
                CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(position, 5);
                map.animateCamera(camera);

            }catch (Exception ex){
                //CRASH DO NOTHING
            }
            return;
        }

        try {
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(position, 16);
            map.animateCamera(camera);
        }catch (Exception ex){
            //CRASH DO NOTHING
        }
    }

    /**
     * Returns null until the map callback has fired.
     */
    public GoogleMap getGoogleMap() { return map; };

    @Override
    public void onDestroy() {
        // Dropped here, so the static field keeps neither the fragment nor its host once gone.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
}
