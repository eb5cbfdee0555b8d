package com.melreno.zervis.utilities;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.provider.Settings;

import androidx.core.content.pm.PackageInfoCompat;
import androidx.core.location.LocationManagerCompat;

import com.melreno.zervis.service.BaseApplication;

/**
 * Static helpers for the app version, the device id and the location setting.
 */
public class Helper {

    /**
     * Compares two dotted versions number by number, e.g. "1.10" is newer than "1.9". Returns a
     * positive value when a is newer, 0 when both are equal and a negative value when a is older.
     * A null or empty side counts as "0".
     */
    public static int versionCompare(String a, String b) {
        String[] partsA = (a == null || a.isEmpty() ? "0" : a).split("\\.");
        String[] partsB = (b == null || b.isEmpty() ? "0" : b).split("\\.");
        for (int i = 0; i < Math.max(partsA.length, partsB.length); i++) {
            int diff = Long.compare(versionPart(partsA, i), versionPart(partsB, i));
            if (diff != 0) return diff;
        }
        return 0;
    }

    /**
     * A missing part counts as 0, so "2" equals "2.0". Non-digits in a part are ignored.
     */
    private static long versionPart(String[] parts, int i) {
        String digits = i < parts.length ? parts[i].replaceAll("[^0-9]", "") : "";
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    /**
     * The app's versionName, e.g. "2.1". Falls back to "1.0" when the package has none.
     */
    public static String getVersionName() {
        PackageInfo info = getPackageInfo();
        return info == null || info.versionName == null ? "1.0" : info.versionName;
    }

    /**
     * The app's versionCode, e.g. the 45 in "2.1 (45)". 0 when the package info cannot be read.
     */
    public static long getAppVersionNumber() {
        PackageInfo info = getPackageInfo();
        return info == null ? 0 : PackageInfoCompat.getLongVersionCode(info);
    }

    private static PackageInfo getPackageInfo() {
        try {
            BaseApplication app = BaseApplication.getInstance();
            return app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The device's ANDROID_ID.
     */
    public static String getDeviceID() {
        return Settings.Secure.getString(BaseApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the device's location service is switched on.
     */
    public static boolean isLocationEnabled(Context context) {
        LocationManager locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return locationManager != null && LocationManagerCompat.isLocationEnabled(locationManager);
    }
}
