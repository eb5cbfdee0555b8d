/*
 * Carries a place's coordinates, filled by Gson from the JSON keys latitude and longitude.
 */
package com.melreno.zervis.service.model.maps;

import com.google.gson.annotations.SerializedName;

public class PlaceDetailByIdResponse {
    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
