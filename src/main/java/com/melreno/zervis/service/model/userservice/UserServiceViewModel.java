package com.melreno.zervis.service.model.userservice;

import com.melreno.zervis.service.model.BaseUserModel;
import com.melreno.zervis.service.model.IdNameModel;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A service the user is registered to. type is "onetime" or "subscription"; directionType and
 * approvalStatus are also translation keys. date stays a raw string.
 */
public class UserServiceViewModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("type")
    public String type;

    @SerializedName("directionType")
    public String directionType;

    @SerializedName("approvalStatus")
    public String approvalStatus;

    @SerializedName("date")
    public String date;

    @SerializedName("route")
    public IdNameModel route;

    @SerializedName("service")
    public IdNameModel service;

    @SerializedName("stop")
    public UserServiceActiveRouteStopViewModel stop;

    @SerializedName("user")
    public BaseUserModel user;

    @SerializedName("boardingPassUrl")
    public String boardingPassUrl;

    @SerializedName("drivers")
    public ArrayList<UserServiceDriverViewModel> drivers;

    /**
     * Section header row added by the list screen; the server does not send it.
     */
    public boolean isHeader;

    /**
     * "No record" row added by the list screen for an empty section; the server does not send it.
     */
    public boolean isNoData;
}
