/*
 * Ad payload read by Gson; closeDuration is a boxed Integer, so a missing key leaves null instead
 * of 0.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AdResponseModel implements Serializable {


    @SerializedName("closeDuration")
    public Integer closeDuration;

    @SerializedName("imageUrl")
    public String imageUrl;

    @SerializedName("targetLink")
    public String targetLink;


}
