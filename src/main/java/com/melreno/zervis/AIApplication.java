package com.melreno.zervis;

import android.Manifest;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;

import androidx.core.content.ContextCompat;
import androidx.core.location.LocationManagerCompat;

import com.melreno.zervis.service.BaseApplication;

/**
 * The app's Application: the Firebase token and the device's last position.
 */
public class AIApplication extends BaseApplication {

    /**
     * Set when Firebase issues a new token.
     */
    public static String firebaseToken;

    /**
     * Last position of the device; 0 until one is known.
     */
    public static double latitude;
    public static double longitude;

    /**
     * Asks for one position fix, which is stored in latitude and longitude when it arrives. The
     * last known position, if any, is stored at once. Does nothing without a location permission
     * or an enabled provider.
     */
    public void setLocation() {
        boolean fine = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (!fine && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);

        // GPS needs the fine permission; the network provider does with either.
        String provider = fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        if (!locationManager.isProviderEnabled(provider)) {
            return;
        }
        storeLocation(locationManager.getLastKnownLocation(provider));
        LocationManagerCompat.getCurrentLocation(locationManager, provider, null, ContextCompat.getMainExecutor(this), AIApplication::storeLocation);
    }

    private static void storeLocation(Location location) {
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
    }
}
