/*
 * Holds a vehicle position as latitude and longitude that Gson reads from JSON.
 */
package com.melreno.zervis.service.model.trip;

import com.google.gson.annotations.SerializedName;

public class VehicleLocationResponseModel {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
