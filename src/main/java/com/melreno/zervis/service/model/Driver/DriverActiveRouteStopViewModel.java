/*
 * Describes one stop on a driver's active route, with its coordinates and the users waiting there,
 * as Gson reads it from JSON; the getters only return the fields.
 */
package com.melreno.zervis.service.model.Driver;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class DriverActiveRouteStopViewModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;

    @SerializedName("isUserStop")
    public boolean isUserStop;

    @SerializedName("title")
    public String title;

    /**
     * Boxed Double, so a missing coordinate stays null and the getter returns null; unboxing that
     * into a double throws NullPointerException.
     */
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;


    /**
     * Users at this stop, in JSON array order; null when the key is absent.
     */
    @SerializedName("users")
    public ArrayList<DriverActiveRouteStopUserViewModel> users;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean getIsUserStop() {
        return isUserStop;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }
}
