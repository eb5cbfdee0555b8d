/*
 * Single boolean status; Gson leaves it false when the key is missing.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class CheckDateIsAvailableResponseModel {

    @SerializedName("status")
    public boolean status;
}
