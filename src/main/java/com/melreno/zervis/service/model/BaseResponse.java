/*
 * Common type and description pair that several responses inherit through extends.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class BaseResponse {

    @SerializedName("type")
    public String type;

    @SerializedName("description")
    public String description;
}
