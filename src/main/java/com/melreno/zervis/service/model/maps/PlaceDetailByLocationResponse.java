/*
 * Carries a place's short and full address strings, filled by Gson from the keys shortAddress and
 * address.
 */
package com.melreno.zervis.service.model.maps;

import com.google.gson.annotations.SerializedName;

public class PlaceDetailByLocationResponse {
    @SerializedName("shortAddress")
    public String shortAddress;

    @SerializedName("address")
    public String address;
}
