package com.melreno.zervis.service;

import android.app.Application;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.melreno.zervis.R;
import com.melreno.zervis.service.model.TokenResponse;
import com.melreno.zervis.service.model.UserInfoModel;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Application-wide state: the Retrofit instance, the event bus and the session. The token and the
 * user info are kept in the preferences as JSON, so a restart reads them back.
 */
public class BaseApplication extends Application {

    private static final String KEY_TOKEN = "token";
    private static final String KEY_USER_INFO = "user_info";

    /**
     * Dates go over the wire as ISO local date-times.
     */
    private static final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

    private static BaseApplication instance;
    private static Retrofit retrofit;
    private static UserInfoModel userInfo;

    /**
     * The token in memory. When it is null, getTokenResponse reads it back from the preferences.
     */
    public static TokenResponse tokenResponse;

    /**
     * Handlers update the screens, so events are posted on the main thread only.
     */
    private final Bus bus = new Bus(ThreadEnforcer.MAIN);

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        tokenResponse = null;
        userInfo = null;

        // Each request carries the stored access token, read when it is sent, so a request
        // replayed after a refresh goes out with the new one.
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request request = chain.request();
                    TokenResponse token = getTokenResponse();
                    if (token != null && token.access_token != null) {
                        request = request.newBuilder().header("Authorization", "Bearer " + token.access_token).build();
                    }
                    return chain.proceed(request);
                })
                .build();

        // Callbacks run on the main thread, where the screens and the bus expect them.
        Handler mainHandler = new Handler(Looper.getMainLooper());
        retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.base_url))
                .client(client)
                .callbackExecutor(mainHandler::post)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public Bus getBusInstance() {
        return bus;
    }

    public static Retrofit getRetrofitInstance() {
        return retrofit;
    }

    public static SharedPreferences getPreferences() {
        return instance.getSharedPreferences(instance.getPackageName(), MODE_PRIVATE);
    }

    public static void saveToken(TokenResponse token) {
        tokenResponse = token;
        getPreferences().edit().putString(KEY_TOKEN, gson.toJson(token)).apply();
    }

    /**
     * The token in memory, or the stored one; null when there is no session.
     */
    public static TokenResponse getTokenResponse() {
        if (tokenResponse == null) {
            tokenResponse = gson.fromJson(getPreferences().getString(KEY_TOKEN, null), TokenResponse.class);
        }
        return tokenResponse;
    }

    public static void setUserInfo(UserInfoModel model) {
        userInfo = model;
        getPreferences().edit().putString(KEY_USER_INFO, gson.toJson(model)).apply();
    }

    /**
     * The user info in memory, or the stored one; null when there is no session.
     */
    public static UserInfoModel getUserInfo() {
        if (userInfo == null) {
            userInfo = gson.fromJson(getPreferences().getString(KEY_USER_INFO, null), UserInfoModel.class);
        }
        return userInfo;
    }

    /**
     * Ends the session: the token and the user info are removed from memory and from the
     * preferences.
     */
    public static void clearAppData() {
        tokenResponse = null;
        userInfo = null;
        getPreferences().edit().remove(KEY_TOKEN).remove(KEY_USER_INFO).apply();
    }
}
