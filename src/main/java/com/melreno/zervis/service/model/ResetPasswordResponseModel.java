/*
 * Type and description reply declared directly rather than through BaseResponse, so it is not
 * assignable to BaseResponse.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class ResetPasswordResponseModel {


    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
