/*
 * Shows a Google map that enables the my-location layer once the map is ready, if either location
 * permission is granted. It also offers camera moves around a position read from AIApplication's
 * stored latitude and longitude. newInstance creates the fragment and keeps it in a static field,
 * and onAttach keeps the host as a BaseActivity. locatePosition animates to the stored position at
 * zoom 16. locatePositionWithVehicle passes a vehicle point to updateVehiclePosition and then
 * calls zoomToContainMarkers. Both catch and ignore any exception, such as the map not being ready
 * yet.
 */
package com.melreno.zervis.fragments;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;

import com.melreno.zervis.AIApplication;
import com.melreno.zervis.activities.BaseActivity;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

public class TrackingMapFragment extends SupportMapFragment {
    /**
     * Set by a cast in onAttach, so a host that is not a BaseActivity throws ClassCastException
     * there.
     */
    private BaseActivity activity;
    /**
     * Null until onMapReady runs; a camera call before then fails inside the try and is ignored.
     */
    private GoogleMap map;
    LatLng position = null;
    /**
     * Overwritten by each newInstance call, so it refers to the most recently created fragment.
     */
    private static TrackingMapFragment instance = null;
    LatLng vehiclePosition = null;
    private Marker vehicleMarker;

    public static TrackingMapFragment newInstance() {
        instance = new TrackingMapFragment();
        Bundle bundle = new Bundle();
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A snapshot of the application-wide coordinates at view creation; later changes to
        // AIApplication are not seen by locatePosition.
        position = new LatLng(AIApplication.latitude, AIApplication.longitude);

        getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map = googleMap;
                // Leaves out the location layer only when both fine and coarse permission are
                // denied; either grant is enough.
                if (ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(getContext(), android.Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    return;
                }
                map.setMyLocationEnabled(true);

            }
        });
        position = new LatLng(AIApplication.latitude, AIApplication.longitude);
        if (position.latitude != 0 && position.longitude != 0) {
        }

    }

    public void locatePosition() {
        try {
            // Zoom 16 centred on the stored position, animated rather than jumped.
            CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(position, 16);
            map.animateCamera(cameraUpdate);

        } catch (Exception ex) {

        }
    }

    public void locatePositionWithVehicle(LatLng position) {
        try {
            // The vehicle is placed first, then the camera is fitted, so the fit can include the
            // new point.
            updateVehiclePosition(position);
            zoomToContainMarkers();
        } catch (Exception ex) {

        }
    }

    public void updateFirstVehiclePosition(LatLng position) {

    }

    public void updateVehiclePosition(LatLng position) {

    }

    public void zoomToContainMarkers() {

    }


}
