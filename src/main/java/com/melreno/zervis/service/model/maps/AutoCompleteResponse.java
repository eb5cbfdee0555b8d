package com.melreno.zervis.service.model.maps;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One place found by the address search, handed back to the map as the "autoComplete" extra.
 */
public class AutoCompleteResponse implements Serializable {
    @SerializedName("name")
    public String name;

    @SerializedName("address")
    public String address;

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
