/*
 * Plain type and description reply, with the same fields as BaseResponse but not inherited from
 * it.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class DefaultResponse {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
