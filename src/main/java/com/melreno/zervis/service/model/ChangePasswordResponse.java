/*
 * Type and description reply that repeats BaseResponse's fields without extending it.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class ChangePasswordResponse  {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
