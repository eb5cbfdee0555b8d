/*
 * Type and description reply with BaseResponse's shape but declared on its own.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class SendConfirmMessageResponse {


    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
