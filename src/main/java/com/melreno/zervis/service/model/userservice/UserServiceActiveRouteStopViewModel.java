package com.melreno.zervis.service.model.userservice;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A stop of the user's route. isUserStop marks the user's own stop. The main screen overwrites
 * title with the stop's role on the map.
 */
public class UserServiceActiveRouteStopViewModel implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("isUserStop")
    public boolean isUserStop;

    @SerializedName("title")
    public String title;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
