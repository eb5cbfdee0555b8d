package com.melreno.zervis.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.melreno.zervis.languagemodule.LanguageController;
import com.melreno.zervis.service.ServiceActivity;

/**
 * Base of the app's screens: requests and dialogs from ServiceActivity, plus translations,
 * screen-view logging and the permission checks the screens share.
 */
public abstract class BaseActivity extends ServiceActivity {

    /**
     * What the photo picker needs up to API 32.
     */
    public static final String[] PERMS_TAKE_PICTURE = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    /**
     * What the photo picker needs from API 33 on.
     */
    public static final String[] PERMS_TAKE_PICTURE_33 = {Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES};

    public Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
    }

    /**
     * Records that a screen was shown, in the log.
     */
    public void sendScreenView(String screenName) {
        Log.i("ScreenView", screenName);
    }

    public String getLangValue(String section, String key) {
        return LanguageController.getInstance().getValue(section, key);
    }

    public boolean canAccessLocation() {
        return hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) || hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    public boolean hasPermission(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * True when every permission the photo picker needs on this API level is granted.
     */
    public boolean canAccessCameraAndMedia() {
        for (String permission : Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU ? PERMS_TAKE_PICTURE_33 : PERMS_TAKE_PICTURE) {
            if (!hasPermission(permission)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The digits of a stored number without the 90 country code or a leading 0, e.g.
     * "905550001122" gives "5550001122", as the phone fields show it.
     */
    public String getPhoneNumberWithoutFormated(String phone) {
        if (phone == null) {
            return "";
        }
        return phone.replaceAll("[^0-9]", "").replaceFirst("^(90|0)(?=[0-9]{10}$)", "");
    }
}
