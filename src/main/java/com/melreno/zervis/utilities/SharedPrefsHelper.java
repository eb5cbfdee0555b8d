package com.melreno.zervis.utilities;

import android.content.Context;

/**
 * Reads values from the app's named SharedPreferences files.
 */
public class SharedPrefsHelper {

    private static SharedPrefsHelper instance;
    private final Context context;

    private SharedPrefsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * The one instance, created on the first call. It keeps the application context only.
     */
    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    /**
     * Returns the boolean stored under key in the preferences file prefsName, or defValue when
     * it is not there.
     */
    public boolean readSharedPrefsBoolean(String prefsName, String key, boolean defValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
