/*
 * One reason entry with an id and text; TripCostObjectionReasonsResponse is a list of these.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class ObjectionReasonsModel {

    @SerializedName("id")
    public int id;

    @SerializedName("reasonText")
    public String reasonText;
}
