/*
 * Gson-mapped fields of one pending request. It reuses the shared user, id-name and stop models
 * instead of nesting types of its own, so those classes shape this JSON too.
 */
package com.melreno.zervis.service.model.userserviceapproval;

import com.google.gson.annotations.SerializedName;
import com.melreno.zervis.service.model.BaseUserModel;
import com.melreno.zervis.service.model.IdNameModel;
import com.melreno.zervis.service.model.userservice.UserServiceActiveRouteStopViewModel;

/**
 * A service request waiting for approval, as GET UserService/{id} returns it to the admin.
 */
public class UserServiceApproval {

    @SerializedName("user")
    public BaseUserModel user;

    @SerializedName("directionType")
    public String directionType;

    /**
     * Kept as the raw string from the server; nothing in this class parses or checks it.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("route")
    public IdNameModel route;

    @SerializedName("service")
    public IdNameModel service;

    @SerializedName("stop")
    public UserServiceActiveRouteStopViewModel stop;
}
