package com.melreno.zervis.service.model.userservice;

import com.google.gson.annotations.SerializedName;

/**
 * The user's position sent when boarding.
 */
public class UserServiceBoardingParam {

    @SerializedName("latitude")
    public double latitude;

    @SerializedName("longitude")
    public double longitude;
}
