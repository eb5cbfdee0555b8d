/*
 * Gson fills each field from the JSON key named in its SerializedName annotation. A key missing
 * from the answer leaves the field at its Java default: null for the lists and objects, 0 for id
 * and false for isStartedService.
 */
package com.melreno.zervis.service.model.userservice;

import com.melreno.zervis.service.model.IdNameModel;
import com.melreno.zervis.service.model.Location;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The user's service of the day, drawn on the main map: stops, the line through viaPoints and the
 * drivers to call.
 */
public class UserServiceActiveRouteViewModel implements Serializable {

    @SerializedName("id")
    public int id;

    @SerializedName("directionType")
    public String directionType;

    @SerializedName("approvalStatus")
    public String approvalStatus;

    @SerializedName("route")
    public IdNameModel route;

    @SerializedName("service")
    public IdNameModel service;

    @SerializedName("description")
    public String description;

    /**
     * Reads as false when the server leaves the key out.
     */
    @SerializedName("isStartedService")
    public boolean isStartedService;

    @SerializedName("stops")
    public ArrayList<UserServiceActiveRouteStopViewModel> stops;

    /**
     * Holds the points of the line only; the stops are kept separately in stops.
     */
    @SerializedName("viaPoints")
    public ArrayList<Location> viaPoints;

    @SerializedName("drivers")
    public ArrayList<UserServiceDriverViewModel> drivers;
}
