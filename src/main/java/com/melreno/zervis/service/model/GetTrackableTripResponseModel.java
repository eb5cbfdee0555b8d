/*
 * Carries one trip id; a missing "tripId" key yields 0, not null.
 */
package com.melreno.zervis.service.model;

import com.google.gson.annotations.SerializedName;

public class GetTrackableTripResponseModel {

    @SerializedName("tripId")
    public int tripId;
}
