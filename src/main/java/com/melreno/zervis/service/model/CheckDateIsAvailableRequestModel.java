/*
 * Carries one date as a string under "date"; no format is enforced here.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class CheckDateIsAvailableRequestModel {


    @SerializedName("date")
    public String date;
}
