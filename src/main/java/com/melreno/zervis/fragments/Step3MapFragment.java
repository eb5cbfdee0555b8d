/*
 * Shows a Google map and moves the camera to the application's stored coordinates at zoom 16 once
 * the map is ready. newInstance records the new fragment in a static field, and onDestroy clears
 * that field. The file also defines a Waypoint comparator that defers to Waypoint's own ordering.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.activities.BaseActivity;
import com.melreno.zervis.models.Waypoint;
import com.melreno.zervis.service.model.trip.Route;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;

import java.util.Comparator;
import java.util.List;

public class Step3MapFragment extends SupportMapFragment {

    /**
     * Holds the most recently created fragment until it is destroyed, and is overwritten on each
     * newInstance call.
     */
    private static Step3MapFragment instance;
    private GoogleMap map;
    /**
     * Set in onAttach. The host must be a BaseActivity, or the cast throws.
     */
    private BaseActivity activity;
    private LatLng latLngNereden, latLngNereye;
    private List<Route> waypoints;

    public Step3MapFragment() {}

    public static Step3MapFragment newInstance() {
        instance = new Step3MapFragment();
        Bundle args = new Bundle();
        instance.setArguments(args);
        return instance;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    /**
     * Always the application's coordinates, assigned in onViewCreated before the map is requested.
     */
    LatLng position = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns the map's own view unchanged, with no wrapper.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // No arguments are read; the position comes only from AIApplication's static latitude and
        // longitude.
        position = new LatLng(AIApplication.latitude, AIApplication.longitude);
        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Runs in the map callback, so map is non-null when locatePosition is called from
                // here.
                locatePosition();
            }
        });
    }

    /**
     * moveCamera jumps without animation. It runs once the map is ready; exceptions are swallowed.
     */
    public void locatePosition()
    {
        try {
            CameraUpdate camera = CameraUpdateFactory.newLatLngZoom(position, 16);
            map.moveCamera(camera);
        }catch (Exception ex){
            //CRASH DO NOTHING
        }
    }
    @Override
    public void onDestroy() {
        // Dropped here, so the static field keeps neither the fragment nor its host once gone.
        if (instance == this) {
            instance = null;
        }
        super.onDestroy();
    }
    public void addNereden(LatLng position) {

    }
    public void addNereye(LatLng position) {

    }
    public void addDurak(LatLng position) {

    }
    public void zoomToContainMarkers() {

    }
    public void drawRoute(){

    }
    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing fragment.
     */
    public class CustomComparator implements Comparator<Waypoint> {
        @Override
        public int compare(Waypoint o1, Waypoint o2) {
            // The order is whatever Waypoint.compareTo defines; a null first argument throws
            // NullPointerException.
            return o1.compareTo(o2);
        }
    }

}
