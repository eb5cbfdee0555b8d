/*
 * Type and description reply declared directly rather than inherited from BaseResponse.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class UserDeviceResponseModel {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
