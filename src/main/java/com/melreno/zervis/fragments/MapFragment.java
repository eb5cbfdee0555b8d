/*
 * Shows a Google map with its location button, compass and zoom, scroll and tilt gestures turned
 * off. Once the host activity is created the map is requested; when it is ready the fragment keeps
 * the GoogleMap and then tells the optional OnMapListener. A listener must be set before that
 * moment to be told.
 */
package com.melreno.zervis.fragments;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.Marker;

import java.util.ArrayList;

public class MapFragment extends SupportMapFragment {
  public interface OnMapListener {
    void onMapReady();
  }

  /**
   * Optional; when null, no one is told the map is ready.
   */
  private OnMapListener mListener;
  private GoogleMap googleMap;

  private ArrayList<Marker> markers;

  public void setMapListener(OnMapListener listener) {
    mListener = listener;
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // getMapAsync calls back on the main thread once the map is ready; googleMap stays null until
    // then.
    getMapAsync(new OnMapReadyCallback() {
      @Override
      public void onMapReady(GoogleMap map) {
        MapFragment.this.googleMap = map;

        MapFragment.this.googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        MapFragment.this.googleMap.getUiSettings().setCompassEnabled(false);
        MapFragment.this.googleMap.getUiSettings().setZoomGesturesEnabled(false);
        MapFragment.this.googleMap.getUiSettings().setScrollGesturesEnabled(false);
        MapFragment.this.googleMap.getUiSettings().setTiltGesturesEnabled(false);

        if (mListener != null) mListener.onMapReady();
      }
    });
  }

  public void drawPolyline(String polyline, int color) {
  }

  public void addMarker(double lat, double lng, BitmapDescriptor bitmap) {
  }

}
