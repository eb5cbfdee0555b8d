package com.melreno.zervis.service.model.userserviceapproval;

import com.google.gson.annotations.SerializedName;

/**
 * The admin's answer to a service request: "approved" or "rejected", the vehicle and a note.
 */
public class UserServiceApprovalParam {

    @SerializedName("id")
    public int id;

    @SerializedName("approvalStatus")
    public String approvalStatus;

    @SerializedName("vehicleId")
    public int vehicleId;

    @SerializedName("note")
    public String note;
}
