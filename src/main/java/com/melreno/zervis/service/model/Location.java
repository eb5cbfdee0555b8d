/*
 * Serializable coordinate pair using boxed Double, so a missing latitude or longitude stays null.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Location implements Serializable {
    @SerializedName("latitude")
    public Double latitude;

    @SerializedName("longitude")
    public Double longitude;

}
