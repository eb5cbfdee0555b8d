/*
 * Type and description reply with BaseResponse's fields, declared without extending it.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class VendorTripCostResponseRes {



    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
