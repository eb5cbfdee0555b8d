/*
 * Type and description reply, the same shape as BaseResponse but declared separately.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class TwoFactoryMessageResponse {
    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
