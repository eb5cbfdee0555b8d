/*
 * Serializable type and description reply, the same shape as BaseResponse but not a subclass of
 * it.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ConfirmEmailResponseModel implements Serializable {

    @SerializedName("type")
    public String type;
    @SerializedName("description")
    public String description;

}
