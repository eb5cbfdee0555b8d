/*
 * Text and int value pair, one element of TripCostApprovalConfirmResponse.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class TripApprovalConfirmModel {
    @SerializedName("text")
    public String text;

    @SerializedName("value")
    public int value;
}
