/*
 * Holds the id and name of one vehicle, read from JSON by Gson.
 */
package com.melreno.zervis.service.model.userserviceapproval;

import com.google.gson.annotations.SerializedName;

public class UserServiceApprovalVehicle {

    @SerializedName("id")
    public int id;

    @SerializedName("name")
    public String name;
}
